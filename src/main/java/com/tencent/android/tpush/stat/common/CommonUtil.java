package com.tencent.android.tpush.stat.common;

import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;

/**
 * Shared helpers of the stat service: the app key is the push access key kept by XGPushConfig.
 */
public class CommonUtil {

    private static volatile Context appContext;

    /**
     * Keeps the application context, used when getAppKey is given none.
     */
    public static void initialize(Context context, boolean replace) {
        appContext = context;
    }

    /** The app's push access key; null when none is set or no context is known. */
    public static String getAppKey(Context context) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            return null;
        }
        return XGPushConfig.getAccessKey(ctx);
    }
}
