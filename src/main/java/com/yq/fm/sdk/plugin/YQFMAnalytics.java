/*
 * Lazily creates one shared front that loads the analytics plugin in init and forwards register,
 * login and buy events to it. Before init, or when the factory returns no plugin, each event logs
 * a warning and returns.
 */
package com.yq.fm.sdk.plugin;

import com.yq.fm.sdk.PluginFactory;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.inter.IAnalytics;
import com.yq.fm.sdk.utils.LogUtils;

/**
 * Singleton front for the analytics plugin. Without one, isSupport is false and every event only
 * logs.
 */
public class YQFMAnalytics {

    private IAnalytics analyticsPlugin;
    private static YQFMAnalytics instance;

    private YQFMAnalytics() {

    }

    public static YQFMAnalytics getInstance() {
        if (instance == null) {
            instance = new YQFMAnalytics();
        }
        return instance;
    }

    public void init() {
        // Replaces any earlier plugin; a null result leaves events in log-only mode.
        analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(YQFMConstants.PLUGIN_TYPE_ANALYTICS);
    }

    public boolean isSupport(String methodName) {
        // With no plugin this is false for any name; otherwise the plugin alone decides.
        return analyticsPlugin == null ? false : analyticsPlugin.isSupportMethod(methodName);
    }

    /**
     * 游戏注册
     */
    public void register(String uid) {
        // Every event method has this guard, so calls made before init never reach a null plugin.
        if (analyticsPlugin == null) {
            LogUtils.w("register: no analytics plugin");
            return;
        }
        analyticsPlugin.register(uid);
    }

    /**
     * 游戏登录
     */
    public void login(String uid) {
        if (analyticsPlugin == null) {
            LogUtils.w("login: no analytics plugin");
            return;
        }
        analyticsPlugin.login(uid);
    }

    /**
     * 购买
     */
    public void buy(String item, int num, double price) {
        if (analyticsPlugin == null) {
            LogUtils.w("buy: no analytics plugin");
            return;
        }
        analyticsPlugin.buy(item, num, price);
    }
}
