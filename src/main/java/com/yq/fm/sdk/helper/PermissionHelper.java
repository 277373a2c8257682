/*
 * Wraps PermissionUtils so that callers get one granted or denied callback per permission request.
 * request and requestAgain build the same chain: a rationale hook that shows
 * PermissionDialogHelper's rationale dialog, and a FullCallback that sorts the denied results.
 * Permissions listed in YQFMConstants.PERMISSION_NEED_SEETING are stripped from denied lists, and
 * if only those remain, the SDK's system-dialog warning is shown instead of the denied callback.
 * Other permanent denials lead to a dialog whose confirm exits the game.
 */
package com.yq.fm.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.yq.fm.sdk.YQFMGameCenter;
import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.permission.PermissionUtils;
import com.yq.fm.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PermissionHelper {

    /**
     * Nothing runs until request() at the end of the chain. The listeners are used without null
     * checks, so each must be non-null for the branches that call it.
     */
    public static void request(final Activity activity, final OnPermissionGrantedListener grantedListener,
                               final OnPermissionDeniedListener deniedListener, String... permissions) {
        LogUtils.d("当前申请的权限", permissions);
        PermissionUtils.permission(permissions)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(Context context, ShouldRequest shouldRequest) {
                        Log.w(YQFMConstants.LOG_TAG, "PermissionHelper -> request OnRationaleListener.rationale");
                        PermissionDialogHelper.showRationaleDialog(context, shouldRequest);

                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        LogUtils.i("onGranted:" + permissionsGranted);
                        grantedListener.onPermissionGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        LogUtils.i("permissionsDeniedForever", permissionsDeniedForever);
                        LogUtils.i("permissionsDenied:", permissionsDenied);
                        // Temporary denials are handled first, so when both lists have entries the
                        // permanent ones are ignored on this pass. removeSettingPermissions edits
                        // permissionsDenied in place. For example, denied [READ_PHONE_STATE,
                        // SYSTEM_ALERT_WINDOW] leaves [READ_PHONE_STATE], which goes to
                        // deniedListener, while denied [SYSTEM_ALERT_WINDOW] alone leaves an empty
                        // list and shows the warning dialog.
                        if (permissionsDenied != null && permissionsDenied.size() > 0) {
                            List<String> result = removeSettingPermissions(permissionsDenied);
                            LogUtils.w("移除需要手动设置的权限后：", result);
                            //没有授权的权限里面移除两个需要手动设置的权限以后，大小为 0时，弹出 系统相关权限弹框
                            if(result!=null && result.size()>0){
                                deniedListener.onPermissionDenied(result);
                            }else{
                                YQFMSDK.getInstance().showWarningSystemDialogPermissionDialog();
                            }
                        } else if (!permissionsDeniedForever.isEmpty()) {

                            // Must run before removeSettingPermissions on the same list, because
                            // that call removes the setting-only entries in place and would leave
                            // none to collect.
                            List<String> systemDialogPermission = getSettingPermissionsInApp(permissionsDeniedForever);

                            List<String> nosetPerssions = removeSettingPermissions(permissionsDeniedForever);
                            // Reached when every permanent denial was a setting-only permission.
                            // For example, [SYSTEM_ALERT_WINDOW, REQUEST_INSTALL_PACKAGES] leaves
                            // nosetPerssions empty and systemDialogPermission with two entries, so
                            // the warning dialog is shown.
                            if (nosetPerssions.size() <= 0) {

                                LogUtils.d(YQFMConstants.LOG_TAG, "permissionsDeniedForever: " + nosetPerssions.size(), "systemDialogPermission:"+systemDialogPermission.size());

                                if(systemDialogPermission.size()>0){
                                    //仍有需要手动设置的权限，显示去设置系统弹框权限的dialog
                                    YQFMSDK.getInstance().showWarningSystemDialogPermissionDialog();
                                }else{
                                    deniedListener.onPermissionDenied(permissionsDenied);
                                }

                                return;
                            } else {
                                // Any other permanent denial ends in a dialog whose confirm exits
                                // the game; both listener methods exit, though
                                // PermissionDialogHelper fires only the confirm one.
                                PermissionDialogHelper.showOpenAppSettingDialog(activity, new PermissionDialogHelper.DialogListener() {
                                    @Override
                                    public void onConfirmListener() {
                                        LogUtils.d("手动到设置界面设置权限");
                                        YQFMGameCenter.exit();
                                    }

                                    @Override
                                    public void onCancelListener() {
                                        LogUtils.d("手动到设置界面设置权限");
                                        YQFMGameCenter.exit();
                                    }
                                });
                            }
                        } else {
                            // Reached when permissionsDenied is null or empty and
                            // permissionsDeniedForever is empty, so the request is reported as
                            // granted.
                            grantedListener.onPermissionGranted();
                        }
                    }

                })
                .request();
    }

    /**
     * 再次申请权限
     */
    public static void requestAgain(Activity activity, final OnPermissionGrantedListener grantedListener,
                                    final OnPermissionDeniedListener deniedListener, String... permissions) {
        // Same chain as request, without the rationale log line; activity is not declared final
        // but is never reassigned, so the settings-dialog callback below can still read it.
        LogUtils.d("当前申请的权限", permissions);
        PermissionUtils.permission(permissions)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(Context context, ShouldRequest shouldRequest) {
                        PermissionDialogHelper.showRationaleDialog(context, shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        LogUtils.i("onGranted:" + permissionsGranted);
                        grantedListener.onPermissionGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        LogUtils.i("permissionsDeniedForever", permissionsDeniedForever);
                        LogUtils.i("permissionsDenied:", permissionsDenied);
                        // Branch order and in-place filtering match request above.
                        if (permissionsDenied != null && permissionsDenied.size() > 0) {
                            List<String> result = removeSettingPermissions(permissionsDenied);
                            LogUtils.w("移除需要手动设置的权限后：", result);
                            //没有授权的权限里面移除两个需要手动设置的权限以后，大小为 0时，弹出 系统相关权限弹框
                            if(result!=null && result.size()>0){
                                deniedListener.onPermissionDenied(result);
                            }else{
                                YQFMSDK.getInstance().showWarningSystemDialogPermissionDialog();
                            }

                        } else if (!permissionsDeniedForever.isEmpty()) {
                            List<String> systemDialogPermission = getSettingPermissionsInApp(permissionsDeniedForever);
                            List<String> nosetPerssions = removeSettingPermissions(permissionsDeniedForever);
                            if (nosetPerssions.size() <= 0) {
                                LogUtils.d(YQFMConstants.LOG_TAG, "permissionsDeniedForever: " + nosetPerssions.size(), "systemDialogPermission:"+systemDialogPermission.size());
                                if(systemDialogPermission.size()>0){
                                    //仍有需要手动设置的权限，显示去设置系统弹框权限的dialog
                                    YQFMSDK.getInstance().showWarningSystemDialogPermissionDialog();
                                }else{
                                    deniedListener.onPermissionDenied(permissionsDenied);
                                }
                                return;
                            } else {
                                PermissionDialogHelper.showOpenAppSettingDialog(activity, new PermissionDialogHelper.DialogListener() {
                                    @Override
                                    public void onConfirmListener() {
                                        LogUtils.d("手动到设置界面设置权限");
                                        YQFMGameCenter.exit();
                                    }

                                    @Override
                                    public void onCancelListener() {
                                        LogUtils.d("手动到设置界面设置权限");
                                        YQFMGameCenter.exit();
                                    }
                                });
                            }
                        } else {
                            grantedListener.onPermissionGranted();
                        }
                    }

                })
                .request();
    }

    //去除需要手动设置的特殊权限
    private static List<String> removeSettingPermissions(List<String> permissions) {
        // Returns the passed list itself with setting-only permissions removed through its
        // iterator, so the caller's list is changed and must support remove; a null or empty input
        // yields a new empty list instead.
        List<String> permissionResult = new ArrayList<>();
        if (permissions != null && permissions.size() > 0) {
            Iterator<String> iterator = permissions.iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                // Arrays.asList wraps the constant array again for each element, and contains is a
                // linear scan over its two entries.
                if (Arrays.asList(YQFMConstants.PERMISSION_NEED_SEETING).contains(permission)) {
                    iterator.remove();
                }
            }
            permissionResult = permissions;
        }
        return permissionResult;
    }

    /**
     * Collects, in input order, the entries that are setting-only permissions and leaves the input
     * unchanged; a null or empty input gives an empty list.
     */
    private static List<String> getSettingPermissionsInApp(List<String> permissions) {
        List<String> permissionResult = new ArrayList<>();
        if (permissions != null && permissions.size() > 0) {
            for(String permission : permissions){
                if (Arrays.asList(YQFMConstants.PERMISSION_NEED_SEETING).contains(permission)) {
                    permissionResult.add(permission);
                }

            }

        }
        return permissionResult;
    }


    /**
     * Called with no arguments, either from onGranted or from a denial callback in which both
     * lists are empty.
     */
    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    /**
     * Receives the denied permissions after the setting-only ones have been filtered out.
     */
    public interface OnPermissionDeniedListener {
        void onPermissionDenied(List<String> deniedPermissions);
    }

}
