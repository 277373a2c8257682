package com.tencent.android.tpush.stat;

import com.tencent.android.tpush.stat.event.BaseStatEvent;

import java.util.Arrays;

/**
 * Single-event callback: failure caches the event as a one-element list; success only logs its
 * name.
 */
final class StatService$2
  implements SendCallback
{
  final BaseStatEvent event;

  StatService$2(BaseStatEvent paramBaseStatEvent)
  {
    this.event = paramBaseStatEvent;
  }

  public void onFailure()
  {
    StatService.cacheEvents(Arrays.asList(new BaseStatEvent[] { this.event }));
  }

  public void onSuccess()
  {
    StatService.getLogger().info("send Event sucess:" + String.valueOf(this.event.getName()));
  }
}
