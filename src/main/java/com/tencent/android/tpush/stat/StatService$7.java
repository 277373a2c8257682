package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.stat.event.StatEvent;

/**
 * Sends one event built from eventInfo's name and properties, using the caller's timestamp rather
 * than the current time.
 */
final class StatService$7
  implements Runnable
{
  final Context context;
  final long accessId;
  final StatEvent.EventInfo eventInfo;
  final long timestamp;

  StatService$7(Context paramContext, long paramLong1, StatEvent.EventInfo paramEventInfo, long paramLong2)
  {
    this.context = paramContext;
    this.accessId = paramLong1;
    this.eventInfo = paramEventInfo;
    this.timestamp = paramLong2;
  }

  @Override
  public void run()
  {
    try
    {
      StatEvent localStatEvent = new StatEvent(this.context, StatService.getAppKey(this.context, this.accessId), this.eventInfo.name, this.accessId, this.timestamp);
      // The same properties object is assigned, not copied, so later changes to it show up here.
      localStatEvent.getEventInfo().properties = this.eventInfo.properties;
      StatService.sendEvent(localStatEvent);
      return;
    }
    catch (Throwable localThrowable)
    {
      StatService.getLogger().error(localThrowable);
    }
  }
}
