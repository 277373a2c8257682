package com.yq.fm.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.yq.fm.sdk.inter.IApplicationListener;
import com.yq.fm.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK application: hands itself to YQFMSDK (which loads the developer config) and forwards its
 * callbacks to the proxy applications named by YQFM_APPLICATION_PROXY_NAME.
 */
public class YQFMApplication extends Application {

    private static final String KEY_PROXY_NAME = "YQFM_APPLICATION_PROXY_NAME";

    private final List<IApplicationListener> proxyListeners = new ArrayList<IApplicationListener>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YQFMSDK.getInstance().setApplication(this);
        createProxyListeners();
        for (IApplicationListener listener : proxyListeners) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (IApplicationListener listener : proxyListeners) {
            listener.onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationListener listener : proxyListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Creates the proxies from the comma-separated class names in the developer config. A class
     * that cannot be created is logged and skipped.
     */
    private void createProxyListeners() {
        String names = YQFMSDK.getInstance().getSDKParams().getString(KEY_PROXY_NAME);
        if (names == null) {
            return;
        }
        for (String name : names.split(",")) {
            try {
                proxyListeners.add((IApplicationListener) Class.forName(name.trim()).newInstance());
            } catch (Exception e) {
                LogUtils.e("create proxy application failed: " + name, e);
                e.printStackTrace();
            }
        }
    }
}
