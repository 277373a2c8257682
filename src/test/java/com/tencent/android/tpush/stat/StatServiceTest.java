/*
 * Drives StatService against the test back end and checks the JSON batches it posts to
 * /stat/report. Every call's get() is awaited before the last recorded request is read, so each
 * assertion sees the batch that call produced. The first test covers launch, server and client
 * acks, and custom and named events. It then stops the server so a click is cached, and checks
 * that a flush resends it and that a second flush posts nothing. The second test checks that
 * beginning the same page twice keeps one entry with its first value.
 */
package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.service.channel.protocol.TpnsClickClientReport;
import com.tencent.android.tpush.service.channel.protocol.TpnsPushClientReport;
import com.tencent.android.tpush.service.channel.protocol.TpnsPushMsg;
import com.tencent.android.tpush.stat.event.StatEvent;
import com.tencent.tmgp.zsqklxpr.AppTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Push statistics: batches, the cache of failed sends, page begins. */
public class StatServiceTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The recorded "body" is the raw POST body, a JSON array of events; with no request recorded,
     * get(-1) throws.
     */
    private JSONArray lastBatch() throws Exception {
        List<Map<String, String>> batches = server.requests("/stat/report");
        return new JSONArray(batches.get(batches.size() - 1).get("body"));
    }

    @Test
    public void eachReportGoesOutAsOneBatchAndAFailedOneWaitsForTheFlush() throws Exception {
        // Starting the service sends a batch whose first event is named Launch.
        StatService.startStatService(context).get();
        assertEquals("Launch", lastBatch().getJSONObject(0).getString("name"));

        ArrayList<TpnsPushMsg> msgs = new ArrayList<>();
        // Two messages, ids 7 and 8, give one batch of two SrvAck events; msgId comes back as the
        // string "8".
        for (long id = 7; id <= 8; id++) {
            TpnsPushMsg msg = new TpnsPushMsg();
            msg.msgId = id;
            msg.accessId = 2100;
            msgs.add(msg);
        }
        StatService.reportServerAcks(context, msgs).get();
        JSONArray acks = lastBatch();
        assertEquals(2, acks.length());
        assertEquals("SrvAck", acks.getJSONObject(1).getString("name"));
        assertEquals("8", acks.getJSONObject(1).getJSONObject("properties").getString("msgId"));

        TpnsPushClientReport report = new TpnsPushClientReport();
        report.channelId = 5;
        ArrayList<TpnsPushClientReport> reports = new ArrayList<>();
        reports.add(report);
        StatService.reportClientAcks(context, reports).get();
        assertEquals("5", lastBatch().getJSONObject(0).getJSONObject("properties").getString("channel_id"));

        StatEvent.EventInfo info = new StatEvent.EventInfo();
        info.name = "Open";
        info.properties = new JSONObject().put("page", "shop");
        // The timestamp passed in, 1234, becomes the event's ts.
        StatService.trackCustomEvent(context, 2100, info, 1234L).get();
        assertEquals(1234L, lastBatch().getJSONObject(0).getLong("ts"));
        StatService.trackNamedEvent(context, 2100, "Share", info).get();
        assertEquals("Share", lastBatch().getJSONObject(0).getString("name"));

        // With the back end down, the click batch cannot be sent, so it has to wait in the cache.
        server.stop();
        TpnsClickClientReport click = new TpnsClickClientReport();
        click.action = 3;
        ArrayList<TpnsClickClientReport> clicks = new ArrayList<>();
        clicks.add(click);
        StatService.reportClicks(context, clicks).get();
        startBackEnd();
        // After the restart, the flush posts the cached Action event with action "3".
        StatService.flushCachedEvents().get();
        JSONObject resent = lastBatch().getJSONObject(0);
        assertEquals("Action", resent.getString("name"));
        assertEquals("3", resent.getJSONObject("properties").getString("action"));
        StatService.flushCachedEvents().get();
        // The first flush made at least one request and the total is one, so the second flush sent
        // nothing.
        assertEquals(1, server.requests("/stat/report").size());
    }

    @Test
    public void aPageBegunTwiceIsRecordedOnce() throws Exception {
        StatService.startStatService(context).get();
        StatService.trackBeginPage(context, "shop", 2100).get();
        long first = StatService.getPageMap().get(StatService.getCurrentPageId());
        // The pause means a value taken from the clock on the second begin would differ from the
        // first.
        Thread.sleep(5);
        StatService.trackBeginPage(context, "shop", 2100).get();
        assertEquals(1, StatService.getPageMap().size());
        assertEquals(first, (long) StatService.getPageMap().get(StatService.getCurrentPageId()));
    }
}
