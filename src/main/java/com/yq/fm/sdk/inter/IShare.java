package com.yq.fm.sdk.inter;

import com.yq.fm.sdk.bean.ShareParams;

/**
 * Share plugin (plugin type 4).
 */
public interface IShare extends IPlugin {

    void share(ShareParams params);
}
