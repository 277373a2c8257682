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

    private List<IApplicationListener> proxyListeners;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YQFMSDK.getInstance().setApplication(this);
        for (IApplicationListener listener : getProxyListeners()) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YQFMSDK.getInstance().setApplication(this);
        for (IApplicationListener listener : getProxyListeners()) {
            listener.onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YQFMSDK.getInstance().setApplication(this);
        for (IApplicationListener listener : getProxyListeners()) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Creates the proxies once, from the comma-separated class names in the developer config. A
     * class that cannot be created is logged and skipped.
     */
    private List<IApplicationListener> getProxyListeners() {
        if (proxyListeners == null) {
            proxyListeners = new ArrayList<IApplicationListener>();
            String names = YQFMSDK.getInstance().getSDKParams().getString(KEY_PROXY_NAME);
            if (names != null) {
                for (String name : names.split(",")) {
                    name = name.trim();
                    if (name.length() == 0) {
                        continue;
                    }
                    try {
                        proxyListeners.add((IApplicationListener) Class.forName(name).newInstance());
                    } catch (Exception e) {
                        LogUtils.e("create proxy application failed: " + name, e);
                        e.printStackTrace();
                    }
                }
            }
        }
        return proxyListeners;
    }
}
