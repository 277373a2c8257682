package com.tencent.android.tpush.stat;

import java.util.List;

/**
 * Batch callback: failure caches the events again; success does nothing.
 */
final class StatService$13
  implements SendCallback
{
  final List events;

  StatService$13(List paramList)
  {
    this.events = paramList;
  }

  public void onFailure()
  {
    StatService.cacheEvents(this.events);
  }

  public void onSuccess()
  {
  }
}
