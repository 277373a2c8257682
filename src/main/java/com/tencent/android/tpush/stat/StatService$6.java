package com.tencent.android.tpush.stat;

import com.tencent.android.tpush.stat.event.BaseStatEvent;

/**
 * Sends one prebuilt event; exceptions from sending are logged and never escape run().
 */
final class StatService$6
  implements Runnable
{
  final BaseStatEvent event;

  StatService$6(BaseStatEvent paramBaseStatEvent)
  {
    this.event = paramBaseStatEvent;
  }

  @Override
  public void run()
  {
    try
    {
      StatService.sendEvent(this.event);
      return;
    }
    catch (Throwable localThrowable)
    {
      StatService.getLogger().error(localThrowable);
    }
  }
}
