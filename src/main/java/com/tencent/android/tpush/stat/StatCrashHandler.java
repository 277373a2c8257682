/*
 * Records an uncaught exception as a "Crash" stat event, then passes it on. uncaughtException
 * builds an event stamped now, stores the thread name and printed stack trace as its properties,
 * and caches it through StatService.cacheEvents so a later flushCachedEvents can send it. The
 * earlier handler runs last.
 */
package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.stat.event.BaseStatEvent;
import com.tencent.android.tpush.stat.event.StatEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;

import org.json.JSONObject;

/**
 * The stat service's crash hook: caches a "Crash" event (properties "thread" and "stack", the
 * stack trace text), then hands the exception to the handler that was installed before.
 */
final class StatCrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    StatCrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        // Any failure while recording is logged and swallowed, so the previous handler still
        // receives the exception.
        try {
            Context context = StatService.getContext();
            // Access id 0 is not positive, so getAppKey falls back to the app's own key from
            // CommonUtil.
            StatEvent event = new StatEvent(context, StatService.getAppKey(context, 0L), "Crash", 0L,
                    System.currentTimeMillis());
            StringWriter stack = new StringWriter();
            error.printStackTrace(new PrintWriter(stack));
            JSONObject properties = new JSONObject();
            properties.put("thread", thread.getName());
            properties.put("stack", stack.toString());
            event.getEventInfo().properties = properties;
            // The event is cached, not sent, and reaches the preferences only once they are bound.
            StatService.cacheEvents(Collections.<BaseStatEvent>singletonList(event));
        } catch (Throwable t) {
            StatService.getLogger().error(t);
        }
        // Null when no default handler existed before; the chain then ends here.
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
