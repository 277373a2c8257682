/*
 * Forwards the proxy's base-context attach, configuration-change and create callbacks to the
 * matching YQFMApplication superclass methods, so the superclass's own handling runs for each of
 * these events.
 */
package com.dorrivan.integrate.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.dorrivan.integrate.api.IApplicationListener;
import com.yq.fm.sdk.YQFMApplication;

public class GameApplication extends YQFMApplication implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onProxyCreate() {
        super.onCreate();
    }
}
