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
        if (request == null) {
            // nothing to ask, e.g. the process was restarted under this activity
            finish();
            return;
        }
        request.onActivityCreate(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        request.onRequestPermissionsResult(this, permissions, grantResults);
    }
}
