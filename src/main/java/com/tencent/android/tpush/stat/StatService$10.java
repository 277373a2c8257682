package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.service.channel.protocol.TpnsClickClientReport;
import com.tencent.android.tpush.stat.event.StatEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Turns click reports into "Action" events and sends them together as one batch.
 */
final class StatService$10
  implements Runnable
{
  final ArrayList events;
  final Context context;

  StatService$10(ArrayList paramArrayList, Context paramContext)
  {
    this.events = paramArrayList;
    this.context = paramContext;
  }

  @Override
  public void run()
  {
    // Any failure in any element, such as a cast or JSON error, is only logged, and nothing from
    // this batch is sent.
    try
    {
      ArrayList localArrayList1 = this.events;
      List localArrayList2 = new ArrayList(localArrayList1.size());
      Iterator localIterator = localArrayList1.iterator();
      while (localIterator.hasNext())
      {
        TpnsClickClientReport localTpnsClickClientReport = (TpnsClickClientReport)localIterator.next();
        long l1 = localTpnsClickClientReport.type;
        long l2 = localTpnsClickClientReport.timestamp;
        long l3 = localTpnsClickClientReport.broadcastId;
        long l4 = localTpnsClickClientReport.msgId;
        long l5 = localTpnsClickClientReport.accessId;
        long l6 = localTpnsClickClientReport.action;
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("type", "" + l1);
        // broadcastId is reported under the key "busiMsgId". Every value is stored as a decimal
        // string, e.g. 7 becomes "7".
        localJSONObject.put("busiMsgId", "" + l3);
        localJSONObject.put("msgId", "" + l4);
        localJSONObject.put("action", "" + l6);
        // The report's accessId picks the app key, and the report's own timestamp becomes the
        // event time.
        StatEvent localStatEvent = new StatEvent(this.context, StatService.getAppKey(this.context, l5), "Action", l5, l2);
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
