package com.tencent.android.tpush.stat;

/**
 * Flushes cached events; any error is only logged.
 */
final class StatService$12
  implements Runnable
{
  @Override
  public void run()
  {
    try
    {
      StatService.sendCachedEvents();
      return;
    }
    catch (Throwable localThrowable)
    {
      StatService.getLogger().error(localThrowable);
    }
  }
}
