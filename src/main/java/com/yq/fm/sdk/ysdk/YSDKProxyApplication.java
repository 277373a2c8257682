/*
 * Application listener for the YSdk channel that sets up logging and installs a crash handler when
 * the proxy is created, and does nothing on attach or configuration change.
 */
package com.yq.fm.sdk.ysdk;

import android.content.Context;
import android.content.res.Configuration;

import com.yq.fm.sdk.inter.IApplicationListener;
import com.yq.fm.sdk.utils.DevelopInfoUtils;
import com.yq.fm.sdk.ysdk.utils.CrashUtils;
import com.yq.fm.sdk.ysdk.utils.LogUtils;

public class YSDKProxyApplication implements IApplicationListener {
    @Override
    public void onProxyCreate() {
        // Logging is enabled only when the developer logcat setting equals 1, with "YSdk==>" as
        // the prefix.
        LogUtils.initLog(DevelopInfoUtils.getInstance().getLogcat() == 1,
                "YSdk==>");
        initCrash();
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    private void initCrash() {
        LogUtils.d("initcrash");
        // The listener only logs the crash info and prints the stack trace.
        CrashUtils.init(new CrashUtils.OnCrashListener() {
            @Override
            public void onCrash(String crashInfo, Throwable e) {
                LogUtils.e("crashinfo:" + crashInfo);
                e.printStackTrace();
            }
        });

    }

}
