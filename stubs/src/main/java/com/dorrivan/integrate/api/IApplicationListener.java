package com.dorrivan.integrate.api;

import android.content.Context;
import android.content.res.Configuration;

/** Stand-in for the DYB aggregation SDK's application proxy listener. */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
