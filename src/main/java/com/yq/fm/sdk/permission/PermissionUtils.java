package com.yq.fm.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.activity.TransActivity;
import com.yq.fm.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request: permission(..).rationale(..).callback(..).request(). When something
 * is missing, TransActivity asks the system for it; one request is pending at a time.
 */
public class PermissionUtils {

    private static final int REQUEST_CODE = 1;

    /** The request TransActivity serves; cleared before the callback is told. */
    private static PermissionUtils pending;

    private List<String> permissions;
    private OnRationaleListener onRationaleListener;
    private FullCallback fullCallback;

    private PermissionUtils(String... permissions) {
        this.permissions = new ArrayList<String>(Arrays.asList(permissions));
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /**
     * Told, with TransActivity as context, before the system asks again for a permission the user
     * refused before.
     */
    public PermissionUtils rationale(OnRationaleListener listener) {
        this.onRationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.fullCallback = callback;
        return this;
    }

    /**
     * All granted: onGranted straight away. Otherwise TransActivity is started from
     * YQFMSDK.getContext() and the callback is told once the system has answered.
     */
    public void request() {
        if (isGranted(permissions.toArray(new String[0]))) {
            fullCallback.onGranted(new ArrayList<String>(permissions));
            return;
        }
        pending = this;
        Activity context = YQFMSDK.getInstance().getContext();
        context.startActivity(new Intent(context, TransActivity.class));
    }

    /**
     * True when every one of the permissions is granted to the app.
     */
    public static boolean isGranted(String... permissions) {
        Context context = YQFMSDK.getInstance().getApplication();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The request TransActivity is to serve, null when there is none.
     */
    public static PermissionUtils getPending() {
        return pending;
    }

    /**
     * Called by TransActivity once created: shows the rationale when one is due, else asks the
     * system.
     */
    public void onActivityCreate(final Activity activity) {
        if (onRationaleListener != null && shouldShowRationale(activity)) {
            onRationaleListener.rationale(activity, new OnRationaleListener.ShouldRequest() {
                @Override
                public void again(boolean again) {
                    if (again) {
                        requestFromSystem(activity);
                    } else {
                        activity.finish();
                        report(activity);
                    }
                }
            });
        } else {
            requestFromSystem(activity);
        }
    }

    /**
     * Called by TransActivity once the system has answered: finishes it and tells the callback.
     */
    public void onRequestPermissionsResult(Activity activity) {
        activity.finish();
        report(activity);
    }

    private boolean shouldShowRationale(Activity activity) {
        for (String permission : permissions) {
            if (!isGranted(permission) && activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private void requestFromSystem(Activity activity) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        LogUtils.d("requestPermissions", missing);
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * The permissions the app does not hold split into denied (may be asked again: the rationale
     * is due) and deniedForever (the rest).
     */
    private void report(Activity activity) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        List<String> deniedForever = new ArrayList<String>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else if (activity.shouldShowRequestPermissionRationale(permission)) {
                denied.add(permission);
            } else {
                deniedForever.add(permission);
            }
        }
        pending = null;
        if (denied.isEmpty() && deniedForever.isEmpty()) {
            fullCallback.onGranted(granted);
        } else {
            fullCallback.onDenied(deniedForever, denied);
        }
    }

    public interface OnRationaleListener {

        void rationale(Context context, ShouldRequest shouldRequest);

        interface ShouldRequest {
            /**
             * true goes on to ask the system; false ends the request and reports the refusals.
             */
            void again(boolean again);
        }
    }

    public interface FullCallback {

        void onGranted(List<String> permissionsGranted);

        /**
         * Both lists are mutable.
         */
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
