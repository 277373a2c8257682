package com.yq.fm.sdk.ysdk.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Hooks uncaught exceptions: the listener sees each crash first, then the handler that was
 * installed before init gets it as usual.
 */
public class CrashUtils {

    public static void init(final OnCrashListener listener) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                listener.onCrash(sw.toString(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public interface OnCrashListener {
        /**
         * @param crashInfo the stack trace as text
         */
        void onCrash(String crashInfo, Throwable e);
    }
}
