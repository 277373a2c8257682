/*
 * Relaunches an app after a delay. Each start command reads the package name and the delay in
 * milliseconds from its intent and posts a task on the handler; the task starts that package's
 * launch activity with CLEAR_TOP and then stops the service.
 */
package com.xk.appmgr.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {

    private static long stopDelayed = 1000;

    private String PackageName;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Built with no looper argument, so it binds to the looper of the thread that constructs the
     * service.
     */
    private Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        stopDelayed = intent.getLongExtra("Delayed", 1000L);
        PackageName = intent.getStringExtra("PackageName");

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // PackageName is read when the task runs, so a new start command arriving before
                // the delay ends changes which package an earlier task launches.
                Intent mainIntent = getPackageManager().getLaunchIntentForPackage(PackageName);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                stopSelf();
            }
        };
        // 延迟后重新启动应用
        handler.postDelayed(r, stopDelayed);

        // Redelivered when the system restarts the service after the process exits, so the restart
        // still knows the package and delay.
        return START_REDELIVER_INTENT;
    }

}
