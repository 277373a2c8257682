package com.yq.fm.sdk.utils;

import android.util.Log;

import com.yq.fm.sdk.constant.YQFMConstants;

import java.util.Arrays;

/**
 * SDK log under YQFMConstants.LOG_TAG. Each call joins its parts with a space; arrays are printed
 * element by element, lists and other objects by their toString.
 */
public class LogUtils {

    public static void v(Object... msgs) {
        Log.v(YQFMConstants.LOG_TAG, join(msgs));
    }

    public static void d(Object... msgs) {
        Log.d(YQFMConstants.LOG_TAG, join(msgs));
    }

    public static void i(Object... msgs) {
        Log.i(YQFMConstants.LOG_TAG, join(msgs));
    }

    public static void w(Object... msgs) {
        Log.w(YQFMConstants.LOG_TAG, join(msgs));
    }

    public static void e(Object... msgs) {
        Log.e(YQFMConstants.LOG_TAG, join(msgs));
    }

    /**
     * "a", new String[]{"b", "c"} gives "a [b, c]"; a null part gives "null".
     */
    private static String join(Object... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msgs.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            Object msg = msgs[i];
            if (msg != null && msg.getClass().isArray()) {
                // deepToString covers primitive and nested arrays; the outer brackets are cut off.
                String s = Arrays.deepToString(new Object[]{msg});
                sb.append(s, 1, s.length() - 1);
            } else {
                sb.append(msg);
            }
        }
        return sb.toString();
    }
}
