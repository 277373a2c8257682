package com.yq.fm.sdk.inter;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Proxy application named in the developer config; YQFMApplication calls it from its own
 * application callbacks.
 */
public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
