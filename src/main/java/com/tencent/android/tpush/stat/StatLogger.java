package com.tencent.android.tpush.stat;

import android.content.Context;
import android.util.Log;

/**
 * Logger of the stat service, writing to android.util.Log under the tag "TPushStat". After
 * initialize, each line starts with the app's package name in brackets.
 */
public class StatLogger {

    private static final String TAG = "TPushStat";

    private static volatile String prefix = "";

    /** Takes the app's package name for the line prefix. */
    public static void initialize(Context context) {
        prefix = "[" + context.getPackageName() + "] ";
    }

    public void info(Object msg) {
        Log.i(TAG, text(msg));
    }

    public void warn(Object msg) {
        Log.w(TAG, text(msg));
    }

    /** A Throwable is logged with its stack trace. */
    public void error(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(TAG, text(msg), (Throwable) msg);
        } else {
            Log.e(TAG, text(msg));
        }
    }

    private static String text(Object msg) {
        return prefix + String.valueOf(msg);
    }
}
