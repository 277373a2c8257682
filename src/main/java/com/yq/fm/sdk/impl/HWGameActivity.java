package com.yq.fm.sdk.impl;

import android.app.Activity;

/**
 * Plain SDK activity, declared in the manifest (listed in YQFMConstants.SDK_ACTIVITYS); it adds
 * nothing to Activity.
 */
public class HWGameActivity extends Activity {
}
