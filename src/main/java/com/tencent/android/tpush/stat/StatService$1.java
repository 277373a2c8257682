package com.tencent.android.tpush.stat;

import android.content.Context;

/**
 * Startup task: starts the stat manager, logging and the crash hook, then binds the preferences
 * file named after the app key.
 */
final class StatService$1
  implements Runnable
{
  final Context context;

  StatService$1(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public void run()
  {
    StatManager.getInstance(StatService.getContext()).start();
    com.tencent.android.tpush.stat.common.CommonUtil.initialize(this.context, true);
    StatLogger.initialize(this.context);
    StatService.setUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
    if (StatConfig.getReportStrategy() == StatReportStrategy.APP_LAUNCH)
      StatService.sendLaunchEvent(this.context, -1);
    if (StatConfig.isDebugEnabled())
      StatService.getLogger().info("Init MTA StatService success.");
    String str1 = com.tencent.android.tpush.stat.common.CommonUtil.getAppKey(StatService.getContext());
    // A null or blank app key falls back to "default".
    if ((str1 == null) || (str1.trim().length() == 0))
      str1 = "default";
    // For example, app key "abc" gives the preferences file ".abc.xg.stat.".
    String str2 = str1 + ".xg.stat.";
    StatService.setPreferences(this.context.getSharedPreferences("." + str2, 0));
  }
}
