package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.service.channel.protocol.TpnsPushMsg;
import com.tencent.android.tpush.stat.event.StatEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Turns each pushed message into an "SrvAck" event and sends them all as one batch.
 */
final class StatService$8
  implements Runnable
{
  final ArrayList msgs;
  final Context context;

  StatService$8(ArrayList paramArrayList, Context paramContext)
  {
    this.msgs = paramArrayList;
    this.context = paramContext;
  }

  @Override
  public void run()
  {
    // One bad element aborts the whole batch; nothing is sent and the error is only logged.
    try
    {
      ArrayList localArrayList1 = this.msgs;
      List localArrayList2 = new ArrayList(localArrayList1.size());
      Iterator localIterator = localArrayList1.iterator();
      while (localIterator.hasNext())
      {
        TpnsPushMsg localTpnsPushMsg = (TpnsPushMsg)localIterator.next();
        JSONObject localJSONObject = new JSONObject();
        // Ids are stored as decimal strings, e.g. msgId 42 becomes "42".
        localJSONObject.put("type", "" + localTpnsPushMsg.type);
        localJSONObject.put("busiMsgId", "" + localTpnsPushMsg.busiMsgId);
        localJSONObject.put("msgId", "" + localTpnsPushMsg.msgId);
        // Each message's own accessId and timestamp set the app key and the event time.
        StatEvent localStatEvent = new StatEvent(this.context, StatService.getAppKey(this.context, localTpnsPushMsg.accessId), "SrvAck", localTpnsPushMsg.accessId, localTpnsPushMsg.timestamp);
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
