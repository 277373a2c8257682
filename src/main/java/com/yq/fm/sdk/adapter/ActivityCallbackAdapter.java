/*
 * Gives every lifecycle call that YQFMSDK forwards a body that does nothing. A subclass passed to
 * YQFMSDK.setActivityCallback then overrides only the calls it needs and still receives all
 * eleven.
 */
package com.yq.fm.sdk.adapter;

import android.content.Intent;
import android.content.res.Configuration;

import com.yq.fm.sdk.inter.IActivityCallback;

/**
 * Empty IActivityCallback; override only the lifecycle calls needed.
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    /**
     * This only sees the activity forwards from YQFMSDK. YQFMApplication's proxy listeners get
     * application configuration changes on their own path.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
