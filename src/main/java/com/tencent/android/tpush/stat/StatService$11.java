package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.stat.event.StatEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one named event with the given properties, stamped with the current time.
 */
final class StatService$11
  implements Runnable
{
  final Context context;
  final long accessId;
  final String name;
  final StatEvent.EventInfo eventInfo;

  StatService$11(Context paramContext, long paramLong, String paramString, StatEvent.EventInfo paramEventInfo)
  {
    this.context = paramContext;
    this.accessId = paramLong;
    this.name = paramString;
    this.eventInfo = paramEventInfo;
  }

  @Override
  public void run()
  {
    // Errors are logged and the event is dropped.
    try
    {
      // The name comes from the constructor argument, not from eventInfo; only its properties are
      // used.
      StatEvent localStatEvent = new StatEvent(this.context, StatService.getAppKey(this.context, this.accessId), this.name, this.accessId, System.currentTimeMillis());
      localStatEvent.getEventInfo().properties = this.eventInfo.properties;
      List localArrayList = new ArrayList();
      localArrayList.add(localStatEvent);
      StatService.sendEvents(localArrayList);
      return;
    }
    catch (Throwable localThrowable)
    {
      StatService.getLogger().error(localThrowable);
    }
  }
}
