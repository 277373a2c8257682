/*
 * Each public entry point submits a task that builds one or more StatEvent objects and hands them
 * to StatManager.send, together with a callback. The callback decides what happens to the events
 * afterwards: EventCallback and BatchCallback cache them in memory and storage on failure, and
 * CachedEventsCallback removes them on success or rewrites them on failure. The in-memory cache
 * and the preferences are shared static state, read and written only while holding lock. StartTask
 * must run first: until it has started the manager, every send fails into the cache, and until it
 * has bound the preferences, cached events live only in memory.
 */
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
import java.util.Arrays;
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
 * Entry points of the stat service. Each public call runs one task (a nested class below) on a
 * single background thread and returns its Future (done when the task, including any send, has
 * run). Events that fail to send are kept in memory and, once startStatService has bound the
 * preferences, in them as JSON (key "event_" + event id); flushCachedEvents sends them again.
 */
public class StatService {

    /**
     * Each stored entry maps this prefix plus the event id to the event's JSON. readCachedEvents
     * picks up only keys with this prefix whose values are strings, so other entries in the same
     * preferences file are ignored.
     */
    private static final String EVENT_KEY_PREFIX = "event_";

    /**
     * One thread runs the tasks in the order they were submitted, so a StartTask submitted first
     * runs before the others. Because StatManager posts on this thread, a slow report can hold up
     * every later task for up to its 10000 ms connect timeout plus 10000 ms read timeout.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final StatLogger logger = new StatLogger();
    /**
     * Guards cache and preferences together, so the in-memory and stored copies change in one
     * step.
     */
    private static final Object lock = new Object();
    /**
     * Unsent events, each at most once, because cacheEvents checks contains, and equals compares
     * class and id.
     */
    private static final List<BaseStatEvent> cache = new ArrayList<BaseStatEvent>();
    /**
     * BeginPageTask synchronizes on this map itself rather than on lock.
     */
    private static final Map<String, Long> pageMap = new HashMap<String, Long>();

    /**
     * startStatService sets this on the caller's thread before it submits StartTask; volatile
     * makes the value visible on the executor thread.
     */
    private static volatile Context context;
    private static volatile SharedPreferences preferences;
    private static volatile String currentPageId;

    private StatService() {
    }

    /** Starts the manager, logging and crash hook, sends "Launch", binds the preferences. */
    public static Future<?> startStatService(Context ctx) {
        // Unlike the other tasks, StartTask catches nothing, so any exception it throws is kept in
        // the returned Future.
        context = appContext(ctx);
        return executor.submit(new StartTask(context));
    }

    /** Records the start time of the page (kept once per page name). */
    public static Future<?> trackBeginPage(Context ctx, String pageName, long accessId) {
        return executor.submit(new BeginPageTask(pageName, ctx, accessId));
    }

    /** Sends an event built by the caller. */
    public static Future<?> reportEvent(BaseStatEvent event) {
        return executor.submit(new SendEventTask(event));
    }

    /** Sends an event named by info.name with info.properties, at the given time (ms). */
    public static Future<?> trackCustomEvent(Context ctx, long accessId, StatEvent.EventInfo info, long timestamp) {
        return executor.submit(new CustomEventTask(ctx, accessId, info, timestamp));
    }

    /** Sends one "SrvAck" event per message, as one batch. */
    public static Future<?> reportServerAcks(Context ctx, ArrayList<TpnsPushMsg> msgs) {
        return executor.submit(new ServerAcksTask(msgs, ctx));
    }

    /** Sends one "Ack" event per report, as one batch. */
    public static Future<?> reportClientAcks(Context ctx, ArrayList<TpnsPushClientReport> reports) {
        return executor.submit(new ClientAcksTask(reports, ctx));
    }

    /** Sends one "Action" event per report, as one batch. */
    public static Future<?> reportClicks(Context ctx, ArrayList<TpnsClickClientReport> reports) {
        return executor.submit(new ClicksTask(reports, ctx));
    }

    /** Sends an event with the given name and info.properties, stamped now. */
    public static Future<?> trackNamedEvent(Context ctx, long accessId, String name, StatEvent.EventInfo info) {
        return executor.submit(new NamedEventTask(ctx, accessId, name, info));
    }

    /** Sends the cached events as one batch; they are removed once it succeeds. */
    public static Future<?> flushCachedEvents() {
        return executor.submit(new FlushTask());
    }

    static Context getContext() {
        return context;
    }

    static StatLogger getLogger() {
        return logger;
    }

    /** Binds the cache's preferences and writes the events cached so far into them. */
    static void setPreferences(SharedPreferences prefs) {
        // The snapshot is taken under the same lock that binds the preferences, so every event
        // cached before binding is written here. Events cached after binding are written by
        // cacheEvents itself.
        List<BaseStatEvent> pending;
        synchronized (lock) {
            preferences = prefs;
            pending = new ArrayList<BaseStatEvent>(cache);
        }
        saveEvents(pending);
    }

    /** Installs the crash hook in front of the given handler (once). */
    static void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        // Skips installing a second wrapper when the current default handler is already the stat
        // crash hook, for example when startStatService runs twice.
        if (previous instanceof StatCrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new StatCrashHandler(previous));
    }

    static void sendLaunchEvent(Context ctx, int accessId) {
        // StartTask passes -1, so the app key comes from CommonUtil and the event carries -1 as
        // its access id.
        sendEvent(new StatEvent(ctx, getAppKey(ctx, accessId), "Launch", accessId, System.currentTimeMillis()));
    }

    /** A positive access id as decimal text, otherwise the app's own key (CommonUtil). */
    static String getAppKey(Context ctx, long accessId) {
        // For example, 2100 gives "2100", while 0 or -1 gives CommonUtil's key, which is null when
        // no key is set or no context is known.
        if (accessId > 0) {
            return String.valueOf(accessId);
        }
        return CommonUtil.getAppKey(ctx);
    }

    static void sendEvent(BaseStatEvent event) {
        // One event per request; on failure EventCallback caches it, and on success the callback
        // only logs.
        StatManager.getInstance(context).send(Collections.singletonList(event), new EventCallback(event));
    }

    static void sendEvents(List<? extends BaseStatEvent> events) {
        // The whole list goes in one request and one response code decides its fate: on failure
        // every event is cached, and on success nothing is done.
        StatManager.getInstance(context).send(events, new BatchCallback(events));
    }

    static void sendCachedEvents() {
        List<BaseStatEvent> events = readCachedEvents();
        // With nothing cached, no request is made and no callback runs.
        if (events.isEmpty()) {
            return;
        }
        // On success the events are removed from memory and storage; on failure they are only
        // written again.
        StatManager.getInstance(context).send(events, new CachedEventsCallback(events));
    }

    /** Keeps the events in memory (once each) and saves them. */
    static void cacheEvents(List<? extends BaseStatEvent> events) {
        synchronized (lock) {
            for (BaseStatEvent event : events) {
                // A copy read back from storage has the same id as its original, so it also counts
                // as already present.
                if (!cache.contains(event)) {
                    cache.add(event);
                }
            }
        }
        // Saves only the events passed in, not the whole cache. Writing an id that is already
        // stored overwrites its entry, so repeated failures do not add more entries.
        saveEvents(events);
    }

    /** Writes the events into the bound preferences; nothing before they are bound. */
    static void saveEvents(List<? extends BaseStatEvent> events) {
        synchronized (lock) {
            if (preferences == null) {
                // Before the preferences are bound nothing is written; setPreferences writes these
                // events later from the in-memory cache.
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            for (BaseStatEvent event : events) {
                try {
                    editor.putString(EVENT_KEY_PREFIX + event.getId(), event.toJson().toString());
                } catch (JSONException e) {
                    // A single event that fails to serialise is logged and skipped; the others are
                    // still written.
                    logger.error(e);
                }
            }
            // commit writes synchronously, still under the lock, so readCachedEvents never sees a
            // half-written batch.
            editor.commit();
        }
    }

    /** Drops the events from memory and from the preferences. */
    static void removeEvents(List<? extends BaseStatEvent> events) {
        synchronized (lock) {
            // removeAll goes by equals, so read-back copies also remove their in-memory originals
            // by id.
            cache.removeAll(events);
            // Memory is cleared even when no preferences are bound.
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
        // A name such as "  " trims to empty and throws; BeginPageTask catches this and logs it,
        // and currentPageId stays unchanged.
        if (pageName == null || pageName.trim().length() == 0) {
            throw new IllegalArgumentException("page name is empty");
        }
        // Shared static state: BeginPageTask reads it back right after this, while still holding
        // the pageMap lock.
        currentPageId = pageName;
    }

    static String getCurrentPageId() {
        return currentPageId;
    }

    /** The events in memory, then those only in the preferences (read back from JSON). */
    private static List<BaseStatEvent> readCachedEvents() {
        // Keeps insertion order and drops duplicates by id. For example, if memory holds A and B
        // and storage holds A and C, the result is A, B, C.
        Set<BaseStatEvent> events = new LinkedHashSet<BaseStatEvent>();
        synchronized (lock) {
            events.addAll(cache);
            if (preferences != null) {
                for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                    if (entry.getKey().startsWith(EVENT_KEY_PREFIX) && entry.getValue() instanceof String) {
                        try {
                            // Rebuilt as a StatEvent that keeps its stored id, so a later
                            // removeEvents or saveEvents call targets the same key.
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
        // The application context is stored in the static field rather than the caller's context;
        // if that is null, the given context is kept.
        Context app = ctx.getApplicationContext();
        return app != null ? app : ctx;
    }

    private static final class StartTask
      implements Runnable
    {
      final Context context;

      StartTask(Context context)
      {
        this.context = context;
      }

      @Override
      public void run()
      {
        // Started before the Launch event below, so that event can be sent.
        StatManager.getInstance(StatService.getContext()).start();
        // CommonUtil keeps the context for getAppKey calls made with none.
        CommonUtil.initialize(this.context, true);
        StatLogger.initialize(this.context);
        StatService.setUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
        // If Launch fails, it is cached in memory only and is written out by setPreferences at the
        // end of this task.
        if (StatConfig.getReportStrategy() == StatReportStrategy.APP_LAUNCH)
          StatService.sendLaunchEvent(this.context, -1);
        if (StatConfig.isDebugEnabled())
          StatService.getLogger().info("Init MTA StatService success.");
        // For example, key "ABC" gives the file ".ABC.xg.stat.", and a null or blank key gives
        // ".default.xg.stat.".
        String appKey = CommonUtil.getAppKey(StatService.getContext());
        if ((appKey == null) || (appKey.trim().length() == 0))
          appKey = "default";
        StatService.setPreferences(this.context.getSharedPreferences("." + appKey + ".xg.stat.", 0));
      }
    }

    private static final class EventCallback
      implements SendCallback
    {
      final BaseStatEvent event;

      EventCallback(BaseStatEvent event)
      {
        this.event = event;
      }

      public void onFailure()
      {
        StatService.cacheEvents(Arrays.asList(this.event));
      }

      public void onSuccess()
      {
        StatService.getLogger().info("send Event sucess:" + this.event.getName());
      }
    }

    private static final class CachedEventsCallback
      implements SendCallback
    {
      final List<BaseStatEvent> events;

      CachedEventsCallback(List<BaseStatEvent> events)
      {
        this.events = events;
      }

      public void onFailure()
      {
        // Saves rather than caches, so events read only from storage are not added to the
        // in-memory list.
        StatService.saveEvents(this.events);
      }

      public void onSuccess()
      {
        StatService.removeEvents(this.events);
      }
    }

    private static final class BeginPageTask
      implements Runnable
    {
      final String pageName;
      final Context context;
      final long accessId;

      BeginPageTask(String pageName, Context context, long accessId)
      {
        this.pageName = pageName;
        this.context = context;
        this.accessId = accessId;
      }

      @Override
      public void run()
      {
        try
        {
          // Checking the size, setting the page id, checking for a duplicate and inserting form
          // one step under the map's lock.
          synchronized (StatService.getPageMap())
          {
            // Once 1000 pages are held, any new page is refused and only logged.
            if (StatService.getPageMap().size() >= StatConfig.getMaxPageEvents())
            {
              StatService.getLogger().error("The number of page events exceeds the maximum value " + StatConfig.getMaxPageEvents());
              return;
            }
            StatService.validatePageName(this.pageName);
            // A page that is already started keeps its first start time.
            if (StatService.getPageMap().containsKey(StatService.getCurrentPageId()))
            {
              StatService.getLogger().warn("Duplicate PageID : " + StatService.getCurrentPageId() + ", onResume() repeated?");
              return;
            }
            StatService.getPageMap().put(StatService.getCurrentPageId(), System.currentTimeMillis());
          }
          StatService.getAppKey(this.context, this.accessId);
        }
        catch (Throwable e)
        {
          // Also catches the IllegalArgumentException from a blank page name.
          StatService.getLogger().error(e);
        }
      }
    }

    private static final class SendEventTask
      implements Runnable
    {
      final BaseStatEvent event;

      SendEventTask(BaseStatEvent event)
      {
        this.event = event;
      }

      @Override
      public void run()
      {
        try
        {
          StatService.sendEvent(this.event);
        }
        catch (Throwable e)
        {
          StatService.getLogger().error(e);
        }
      }
    }

    private static final class CustomEventTask
      implements Runnable
    {
      final Context context;
      final long accessId;
      final StatEvent.EventInfo eventInfo;
      final long timestamp;

      CustomEventTask(Context context, long accessId, StatEvent.EventInfo eventInfo, long timestamp)
      {
        this.context = context;
        this.accessId = accessId;
        this.eventInfo = eventInfo;
        this.timestamp = timestamp;
      }

      @Override
      public void run()
      {
        try
        {
          // Uses the caller's timestamp; a null info throws, and the exception is caught below and
          // logged.
          StatEvent event = new StatEvent(this.context, StatService.getAppKey(this.context, this.accessId), this.eventInfo.name, this.accessId, this.timestamp);
          // Shares the caller's JSONObject rather than copying it.
          event.getEventInfo().properties = this.eventInfo.properties;
          StatService.sendEvent(event);
        }
        catch (Throwable e)
        {
          StatService.getLogger().error(e);
        }
      }
    }

    private static final class ServerAcksTask
      implements Runnable
    {
      final List<TpnsPushMsg> msgs;
      final Context context;

      ServerAcksTask(List<TpnsPushMsg> msgs, Context context)
      {
        this.msgs = msgs;
        this.context = context;
      }

      @Override
      public void run()
      {
        try
        {
          // Every message becomes one event, sent as a single batch. Numbers are stored as text,
          // for example type 3 becomes "3".
          List<StatEvent> events = new ArrayList<StatEvent>(this.msgs.size());
          for (TpnsPushMsg msg : this.msgs)
          {
            JSONObject properties = new JSONObject();
            properties.put("type", "" + msg.type);
            properties.put("busiMsgId", "" + msg.busiMsgId);
            properties.put("msgId", "" + msg.msgId);
            // The app key and access id are worked out per message, so one batch can mix apps.
            StatEvent event = new StatEvent(this.context, StatService.getAppKey(this.context, msg.accessId), "SrvAck", msg.accessId, msg.timestamp);
            event.getEventInfo().properties = properties;
            events.add(event);
          }
          // An empty list is still posted, with the body "[]".
          StatService.sendEvents(events);
        }
        catch (Throwable e)
        {
          StatService.getLogger().error(e);
        }
      }
    }

    private static final class ClientAcksTask
      implements Runnable
    {
      final List<TpnsPushClientReport> reports;
      final Context context;

      ClientAcksTask(List<TpnsPushClientReport> reports, Context context)
      {
        this.reports = reports;
        this.context = context;
      }

      @Override
      public void run()
      {
        try
        {
          List<StatEvent> events = new ArrayList<StatEvent>(this.reports.size());
          for (TpnsPushClientReport report : this.reports)
          {
            JSONObject properties = new JSONObject();
            properties.put("type", "" + report.type);
            // The broadcast id is reported under "busiMsgId".
            properties.put("busiMsgId", "" + report.broadcastId);
            properties.put("msgId", "" + report.msgId);
            // Adds the channel id that only client acks carry.
            properties.put("channel_id", "" + report.channelId);
            StatEvent event = new StatEvent(this.context, StatService.getAppKey(this.context, report.accessId), "Ack", report.accessId, report.timestamp);
            event.getEventInfo().properties = properties;
            events.add(event);
          }
          StatService.sendEvents(events);
        }
        catch (Throwable e)
        {
          StatService.getLogger().error(e);
        }
      }
    }

    private static final class ClicksTask
      implements Runnable
    {
      final List<TpnsClickClientReport> reports;
      final Context context;

      ClicksTask(List<TpnsClickClientReport> reports, Context context)
      {
        this.reports = reports;
        this.context = context;
      }

      @Override
      public void run()
      {
        try
        {
          List<StatEvent> events = new ArrayList<StatEvent>(this.reports.size());
          for (TpnsClickClientReport report : this.reports)
          {
            JSONObject properties = new JSONObject();
            properties.put("type", "" + report.type);
            properties.put("busiMsgId", "" + report.broadcastId);
            properties.put("msgId", "" + report.msgId);
            // Adds the action code that only click reports carry.
            properties.put("action", "" + report.action);
            StatEvent event = new StatEvent(this.context, StatService.getAppKey(this.context, report.accessId), "Action", report.accessId, report.timestamp);
            event.getEventInfo().properties = properties;
            events.add(event);
          }
          StatService.sendEvents(events);
        }
        catch (Throwable e)
        {
          StatService.getLogger().error(e);
        }
      }
    }

    private static final class NamedEventTask
      implements Runnable
    {
      final Context context;
      final long accessId;
      final String name;
      final StatEvent.EventInfo eventInfo;

      NamedEventTask(Context context, long accessId, String name, StatEvent.EventInfo eventInfo)
      {
        this.context = context;
        this.accessId = accessId;
        this.name = name;
        this.eventInfo = eventInfo;
      }

      @Override
      public void run()
      {
        try
        {
          // Stamped with the current time, and sent through sendEvents, so success is not logged
          // the way sendEvent logs it.
          StatEvent event = new StatEvent(this.context, StatService.getAppKey(this.context, this.accessId), this.name, this.accessId, System.currentTimeMillis());
          event.getEventInfo().properties = this.eventInfo.properties;
          List<StatEvent> events = new ArrayList<StatEvent>();
          events.add(event);
          StatService.sendEvents(events);
        }
        catch (Throwable e)
        {
          StatService.getLogger().error(e);
        }
      }
    }

    private static final class FlushTask
      implements Runnable
    {
      @Override
      public void run()
      {
        try
        {
          // Any exception from reading storage or sending is logged here, and the Future still
          // completes.
          StatService.sendCachedEvents();
        }
        catch (Throwable e)
        {
          StatService.getLogger().error(e);
        }
      }
    }

    private static final class BatchCallback
      implements SendCallback
    {
      final List<? extends BaseStatEvent> events;

      BatchCallback(List<? extends BaseStatEvent> events)
      {
        this.events = events;
      }

      public void onFailure()
      {
        // Caches every event of the failed batch, each only once.
        StatService.cacheEvents(this.events);
      }

      public void onSuccess()
      {
      }
    }
}
