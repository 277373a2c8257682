/*
 * Lets several activities watch the whole application move between foreground and background by
 * counting started activities through one set of lifecycle callbacks. Listeners are kept per
 * activity. The first registration records the application and attaches the callbacks, and
 * removing the last listener detaches them, so register and unregister must be paired per
 * activity.
 */
package com.yq.fm.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Foreground/background watch: counts the started activities of the application; the count going
 * from 0 to 1 is foreground, back to 0 is background. The callbacks are registered with the first
 * listener and removed with the last.
 */
public class AppUtils {

    /**
     * LinkedHashMap keeps registration order, so listeners are told in the order their activities
     * registered; each activity has one entry.
     */
    private static final Map<Activity, SDKUtils.OnAppStatusChangedListener> listeners =
            new LinkedHashMap<Activity, SDKUtils.OnAppStatusChangedListener>();
    private static Application application;
    private static int startedCount = 0;

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Only the step from 0 to 1 notifies: with A started and then B, the count goes to 1
            // (onForeground) and then 2 (nothing).
            if (startedCount == 1) {
                for (SDKUtils.OnAppStatusChangedListener listener : listeners.values()) {
                    listener.onForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // Continuing that example, A stopping gives 1 (nothing), and B stopping gives 0, which
            // calls onBackground.
            if (startedCount == 0) {
                for (SDKUtils.OnAppStatusChangedListener listener : listeners.values()) {
                    listener.onBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Keeps the listener under this activity (replacing an earlier one of the same activity).
     */
    public static void registerAppStatusChangedListener(Activity activity, SDKUtils.OnAppStatusChangedListener listener) {
        if (application == null) {
            application = activity.getApplication();
            // Counting restarts at 0 whenever the callbacks are attached anew.
            startedCount = 0;
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        listeners.put(activity, listener);
    }

    public static void unregisterAppStatusChangedListener(Activity activity) {
        listeners.remove(activity);
        // Clearing application lets the next registration attach the callbacks again.
        if (listeners.isEmpty() && application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            application = null;
        }
    }
}
