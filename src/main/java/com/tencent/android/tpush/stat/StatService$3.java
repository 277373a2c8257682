package com.tencent.android.tpush.stat;

import java.util.List;

/**
 * Success removes the events; failure saves them instead.
 */
final class StatService$3
  implements SendCallback
{
  final List events;

  StatService$3(List paramList)
  {
    this.events = paramList;
  }

  public void onFailure()
  {
    StatService.saveEvents(this.events);
  }

  public void onSuccess()
  {
    StatService.removeEvents(this.events);
  }
}
