package com.tencent.android.tpush.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.android.tpush.service.channel.protocol.TpnsClickClientReport;
import com.tencent.android.tpush.service.channel.protocol.TpnsPushClientReport;
import com.tencent.android.tpush.service.channel.protocol.TpnsPushMsg;
import com.tencent.android.tpush.stat.common.CommonUtil;
import com.tencent.android.tpush.stat.event.BaseStatEvent;
import com.tencent.android.tpush.stat.event.StatEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry points of the stat service. Each public call runs one StatService$N task on a single
 * background thread and returns its Future (done when the task, including any send, has run).
 * Events that fail to send are kept in memory and, once startStatService has bound the
 * preferences, in them as JSON (key "event_" + event id); flushCachedEvents sends them again.
 * This class declares no nested classes: the StatService$N files are separate classes.
 */
public class StatService {

    private static final String EVENT_KEY_PREFIX = "event_";

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final StatLogger logger = new StatLogger();
    private static final Object lock = new Object();
    private static final List<BaseStatEvent> cache = new ArrayList<BaseStatEvent>();
    private static final Map<String, Long> pageMap = new HashMap<String, Long>();

    private static volatile Context context;
    private static volatile SharedPreferences preferences;
    private static volatile String currentPageId;

    private StatService() {
    }

    /** Starts the manager, logging and crash hook, sends "Launch", binds the preferences. */
    public static Future<?> startStatService(Context ctx) {
        context = appContext(ctx);
        return executor.submit(new StatService$1(context));
    }

    /** Records the start time of the page (kept once per page name). */
    public static Future<?> trackBeginPage(Context ctx, String pageName, long accessId) {
        return executor.submit(new StatService$4(pageName, ctx, accessId));
    }

    /** Sends an event built by the caller. */
    public static Future<?> reportEvent(BaseStatEvent event) {
        return executor.submit(new StatService$6(event));
    }

    /** Sends an event named by info.name with info.properties, at the given time (ms). */
    public static Future<?> trackCustomEvent(Context ctx, long accessId, StatEvent.EventInfo info, long timestamp) {
        return executor.submit(new StatService$7(ctx, accessId, info, timestamp));
    }

    /** Sends one "SrvAck" event per message, as one batch. */
    public static Future<?> reportServerAcks(Context ctx, ArrayList<TpnsPushMsg> msgs) {
        return executor.submit(new StatService$8(msgs, ctx));
    }

    /** Sends one "Ack" event per report, as one batch. */
    public static Future<?> reportClientAcks(Context ctx, ArrayList<TpnsPushClientReport> reports) {
        return executor.submit(new StatService$9(reports, ctx));
    }

    /** Sends one "Action" event per report, as one batch. */
    public static Future<?> reportClicks(Context ctx, ArrayList<TpnsClickClientReport> reports) {
        return executor.submit(new StatService$10(reports, ctx));
    }

    /** Sends an event with the given name and info.properties, stamped now. */
    public static Future<?> trackNamedEvent(Context ctx, long accessId, String name, StatEvent.EventInfo info) {
        return executor.submit(new StatService$11(ctx, accessId, name, info));
    }

    /** Sends the cached events as one batch; they are removed once it succeeds. */
    public static Future<?> flushCachedEvents() {
        return executor.submit(new StatService$12());
    }

    static Context getContext() {
        return context;
    }

    static StatLogger getLogger() {
        return logger;
    }

    /** Binds the cache's preferences and writes the events cached so far into them. */
    static void setPreferences(SharedPreferences prefs) {
        List<BaseStatEvent> pending;
        synchronized (lock) {
            preferences = prefs;
            pending = new ArrayList<BaseStatEvent>(cache);
        }
        saveEvents(pending);
    }

    /** Installs the crash hook in front of the given handler (once). */
    static void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        if (previous instanceof StatCrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new StatCrashHandler(previous));
    }

    static void sendLaunchEvent(Context ctx, int accessId) {
        sendEvent(new StatEvent(ctx, getAppKey(ctx, accessId), "Launch", accessId, System.currentTimeMillis()));
    }

    /** A positive access id as decimal text, otherwise the app's own key (CommonUtil). */
    static String getAppKey(Context ctx, long accessId) {
        if (accessId > 0) {
            return String.valueOf(accessId);
        }
        return CommonUtil.getAppKey(ctx);
    }

    static void sendEvent(BaseStatEvent event) {
        StatManager.getInstance(context).send(Collections.singletonList(event), new StatService$2(event));
    }

    static void sendEvents(List<? extends BaseStatEvent> events) {
        StatManager.getInstance(context).send(events, new StatService$13(events));
    }

    static void sendCachedEvents() {
        List<BaseStatEvent> events = readCachedEvents();
        if (events.isEmpty()) {
            return;
        }
        StatManager.getInstance(context).send(events, new StatService$3(events));
    }

    /** Keeps the events in memory (once each) and saves them. */
    static void cacheEvents(List<? extends BaseStatEvent> events) {
        synchronized (lock) {
            for (BaseStatEvent event : events) {
                if (!cache.contains(event)) {
                    cache.add(event);
                }
            }
        }
        saveEvents(events);
    }

    /** Writes the events into the bound preferences; nothing before they are bound. */
    static void saveEvents(List<? extends BaseStatEvent> events) {
        synchronized (lock) {
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            for (BaseStatEvent event : events) {
                try {
                    editor.putString(EVENT_KEY_PREFIX + event.getId(), event.toJson().toString());
                } catch (JSONException e) {
                    logger.error(e);
                }
            }
            editor.commit();
        }
    }

    /** Drops the events from memory and from the preferences. */
    static void removeEvents(List<? extends BaseStatEvent> events) {
        synchronized (lock) {
            cache.removeAll(events);
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            for (BaseStatEvent event : events) {
                editor.remove(EVENT_KEY_PREFIX + event.getId());
            }
            editor.commit();
        }
    }

    /** Page id to start time (ms); callers lock on it. */
    static Map<String, Long> getPageMap() {
        return pageMap;
    }

    /** Makes the name the current page id; a null or blank name is refused. */
    static void validatePageName(String pageName) {
        if (pageName == null || pageName.trim().length() == 0) {
            throw new IllegalArgumentException("page name is empty");
        }
        currentPageId = pageName;
    }

    static String getCurrentPageId() {
        return currentPageId;
    }

    /** The events in memory, then those only in the preferences (read back from JSON). */
    private static List<BaseStatEvent> readCachedEvents() {
        Set<BaseStatEvent> events = new LinkedHashSet<BaseStatEvent>();
        synchronized (lock) {
            events.addAll(cache);
            if (preferences != null) {
                for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                    if (entry.getKey().startsWith(EVENT_KEY_PREFIX) && entry.getValue() instanceof String) {
                        try {
                            events.add(StatEvent.fromJson(new JSONObject((String) entry.getValue())));
                        } catch (JSONException e) {
                            logger.error(e);
                        }
                    }
                }
            }
        }
        return new ArrayList<BaseStatEvent>(events);
    }

    private static Context appContext(Context ctx) {
        if (ctx == null) {
            return null;
        }
        Context app = ctx.getApplicationContext();
        return app != null ? app : ctx;
    }
}
