package com.yq.fm.sdk.plugin;

import com.yq.fm.sdk.PluginFactory;
import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.bean.UserExtraData;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.helper.AlertDialogHelper;
import com.yq.fm.sdk.inter.IUser;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.YQFMCheckUtils;

/**
 * Singleton front for the user plugin. There is no fallback: without a user plugin init reports
 * code 2, login, logout and submitExtraData do nothing, and exit reports the exit result directly.
 */
public class YQFMUser {

    private IUser userPlugin;
    private static YQFMUser instance;

    private YQFMUser() {

    }

    public static YQFMUser getInstance() {
        if (instance == null) {
            instance = new YQFMUser();
        }
        return instance;
    }

    public void init() {
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(YQFMConstants.PLUGIN_TYPE_USER);
        if (userPlugin == null) {
            LogUtils.e("no user plugin, sdk init failed");
            YQFMSDK.getInstance().onResult(2, "user plugin init failed");
        }
    }

    public void login() {
        if (userPlugin == null) {
            LogUtils.w("login: no user plugin");
            return;
        }
        userPlugin.login();
    }

    public void logout() {
        if (userPlugin == null) {
            LogUtils.w("logout: no user plugin");
            return;
        }
        userPlugin.logout();
    }

    public void submitExtraData(UserExtraData data) {
        YQFMCheckUtils.getInstance().setApiList("submitExtraData");
        // Invalid data is blocked only while the check dialog is enabled, as in
        // YQFMPay.orderAndPay.
        if (!data.isRight() && YQFMCheckUtils.showApiCheckDialog()) {
            AlertDialogHelper.apiError("角色数据有误", "角色数据有误！具体信息请看日志！");
        } else if (userPlugin == null) {
            LogUtils.w("submitExtraData: no user plugin");
        } else {
            userPlugin.submitExtraData(data);
        }
    }

    /**
     * Without a user plugin (for example when the permissions were refused before init) the game
     * is told to exit at once.
     */
    public void exit() {
        if (userPlugin == null) {
            LogUtils.w("exit: no user plugin");
            YQFMSDK.getInstance().onExitResult();
            return;
        }
        userPlugin.exit();
    }
}
