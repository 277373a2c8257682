package com.tencent.android.tpush.stat;

import android.content.Context;

/**
 * Records the current page's start time, keyed by the current page id.
 */
final class StatService$4
  implements Runnable
{
  final String pageName;
  final Context context;
  final long accessId;

  StatService$4(String paramString, Context paramContext, long paramLong)
  {
    this.pageName = paramString;
    this.context = paramContext;
    this.accessId = paramLong;
  }

  @Override
  public void run()
  {
    try
    {
      // The limit check, duplicate check and insert share the map's lock, so concurrent calls
      // can't both pass either check.
      synchronized (StatService.getPageMap())
      {
        // Once the limit is reached, new pages are not recorded.
        if (StatService.getPageMap().size() >= StatConfig.getMaxPageEvents())
        {
          StatService.getLogger().error("The number of page events exceeds the maximum value " + Integer.toString(StatConfig.getMaxPageEvents()));
          return;
        }
        StatService.validatePageName(this.pageName);
        // A page id already present keeps its first start time.
        if (StatService.getPageMap().containsKey(StatService.getCurrentPageId()))
        {
          StatService.getLogger().warn("Duplicate PageID : " + StatService.getCurrentPageId() + ", onResume() repeated?");
          return;
        }
        StatService.getPageMap().put(StatService.getCurrentPageId(), Long.valueOf(System.currentTimeMillis()));
      }
      StatService.getAppKey(this.context, this.accessId);
      return;
    }
    catch (Throwable localThrowable)
    {
      StatService.getLogger().error(localThrowable);
    }
  }
}
