package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.service.channel.protocol.TpnsPushClientReport;
import com.tencent.android.tpush.stat.event.StatEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Turns client push reports into "Ack" events and sends them together as one batch.
 */
final class StatService$9
  implements Runnable
{
  final ArrayList reports;
  final Context context;

  StatService$9(ArrayList paramArrayList, Context paramContext)
  {
    this.reports = paramArrayList;
    this.context = paramContext;
  }

  @Override
  public void run()
  {
    // One failing element aborts the whole batch; nothing is sent and the error is only logged.
    try
    {
      ArrayList localArrayList1 = this.reports;
      List localArrayList2 = new ArrayList(localArrayList1.size());
      Iterator localIterator = localArrayList1.iterator();
      while (localIterator.hasNext())
      {
        TpnsPushClientReport localTpnsPushClientReport = (TpnsPushClientReport)localIterator.next();
        long l1 = localTpnsPushClientReport.type;
        long l2 = localTpnsPushClientReport.timestamp;
        long l3 = localTpnsPushClientReport.broadcastId;
        long l4 = localTpnsPushClientReport.msgId;
        long l5 = localTpnsPushClientReport.accessId;
        long l6 = localTpnsPushClientReport.channelId;
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("type", "" + l1);
        // broadcastId is reported under "busiMsgId" and channelId under "channel_id". All values
        // are decimal strings, e.g. 7 becomes "7".
        localJSONObject.put("busiMsgId", "" + l3);
        localJSONObject.put("msgId", "" + l4);
        localJSONObject.put("channel_id", "" + l6);
        // The report's timestamp, not the current time, becomes the event time, and its accessId
        // picks the app key.
        StatEvent localStatEvent = new StatEvent(this.context, StatService.getAppKey(this.context, l5), "Ack", l5, l2);
        localStatEvent.getEventInfo().properties = localJSONObject;
        localArrayList2.add(localStatEvent);
      }
      StatService.sendEvents(localArrayList2);
      return;
    }
    catch (Throwable localThrowable)
    {
      StatService.getLogger().error(localThrowable);
    }
  }
}
