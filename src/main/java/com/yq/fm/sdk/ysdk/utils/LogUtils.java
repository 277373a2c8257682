package com.yq.fm.sdk.ysdk.utils;

import android.util.Log;

/**
 * Log of the YSDK adapter; silent until initLog turns it on.
 */
public class LogUtils {

    private static boolean enabled = false;
    private static String tag = "";

    public static void initLog(boolean enabled, String tag) {
        LogUtils.enabled = enabled;
        LogUtils.tag = tag;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
