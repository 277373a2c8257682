package com.yq.fm.sdk.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a TimerTask once, after a delay, on its own Timer thread.
 */
public class TimeTaskUtils {

    private long delay;
    private TimerTask task;
    private Timer timer;

    /**
     * @param delay milliseconds before the task runs
     */
    public TimeTaskUtils(long delay, TimerTask task) {
        this.delay = delay;
        this.task = task;
    }

    public void startTask() {
        timer = new Timer();
        timer.schedule(task, delay);
    }

    /**
     * Cancels the task if it has not run yet; does nothing when it was never started.
     */
    public void stopTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
