/*
 * Lazily creates one shared front that loads the share plugin in init and hands ShareParams to it,
 * logging instead when no plugin is loaded.
 */
package com.yq.fm.sdk.plugin;

import com.yq.fm.sdk.PluginFactory;
import com.yq.fm.sdk.bean.ShareParams;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.inter.IShare;
import com.yq.fm.sdk.utils.LogUtils;

/**
 * Singleton front for the share plugin. Without one, share only logs.
 */
public class YQFMShare {

    private IShare sharePlugin;
    private static YQFMShare instance;

    private YQFMShare() {

    }

    public static YQFMShare getInstance() {
        if (instance == null) {
            instance = new YQFMShare();
        }
        return instance;
    }

    public void init() {
        // Must run before share; a null from the factory keeps share log-only.
        sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(YQFMConstants.PLUGIN_TYPE_SHARE);
    }

    public void share(ShareParams params) {
        // This is also true before init has been called.
        if (sharePlugin == null) {
            LogUtils.w("share: no share plugin");
            return;
        }
        sharePlugin.share(params);
    }
}
