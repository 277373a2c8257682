package com.yq.fm.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.yq.fm.sdk.permission.PermissionUtils;

/**
 * Serves the pending PermissionUtils request: asks the system (after the rationale, if one is
 * due) and finishes once the answer is reported.
 */
public class TransActivity extends Activity {

    private PermissionUtils request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = PermissionUtils.getPending();
        request.onActivityCreate(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        request.onRequestPermissionsResult(this);
    }
}
