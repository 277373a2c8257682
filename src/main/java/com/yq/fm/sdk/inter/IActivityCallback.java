package com.yq.fm.sdk.inter;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Lifecycle calls of the game activity that YQFMSDK forwards to every added callback.
 */
public interface IActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);
}
