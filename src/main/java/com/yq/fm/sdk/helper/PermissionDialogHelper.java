/*
 * Shows the SDK's permission-related dialogs, all built on CommonDialog with the same title and a
 * confirm button. PermissionHelper uses the rationale dialog to resume a system permission
 * request, and the settings dialog when permissions are denied forever. Each confirm handler
 * dismisses its dialog before acting. Methods that take an Activity first check that it is alive
 * and return without showing anything if it is not.
 */
package com.yq.fm.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.yq.fm.sdk.YQFMGameCenter;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.permission.PermissionUtils;
import com.yq.fm.sdk.utils.ActivityUtils;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.ResourcesUtils;
import com.yq.fm.sdk.view.CommonDialog;

public class PermissionDialogHelper {


    /**
     * Takes a Context and does no liveness check. Confirm calls shouldRequest.again(true) so the
     * pending request continues, then dismisses; the message comes from a string resource looked
     * up by name at call time.
     */
    public static void showRationaleDialog(Context activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        Log.w(YQFMConstants.LOG_TAG, "showRationaleDialog，activity:" + activity.getClass().getName());
        LogUtils.w("showRationaleDialog", activity);

        CommonDialog dialog = new CommonDialog(activity)
                .setTitleText("温馨提示")
                .setContentText(activity.getString(ResourcesUtils.stringId("yqfm_permission_rationale_message")))
                .setConfirmText("确定")
                .setConfirmClickListener(new CommonDialog.OnMessageTipClickListener() {
                    @Override
                    public void onClick(CommonDialog sweetAlertDialog) {
                        shouldRequest.again(true);
                        sweetAlertDialog.dismissWithAnimation();

                    }
                });
        dialog.show();

    }

    public static void showOpenAppSettingDialog(Activity activity, DialogListener dialogListener) {
        // Passing null makes the full overload fall back to the denied-forever message resource.
        showOpenAppSettingDialog(activity, null, dialogListener);
    }

    /**
     * Confirm dismisses the dialog and then calls dialogListener.onConfirmListener when a listener
     * was given; this method never calls onCancelListener.
     */
    public static void showOpenAppSettingDialog(final Activity activity, String msg, final DialogListener dialogListener) {
        Log.d(YQFMConstants.LOG_TAG, "showOpenAppSettingDialog");
        if (ActivityUtils.isActivityAlive(activity) == false) {
            Log.e(YQFMConstants.LOG_TAG, "showOpenAppSettingDialog -> activity is null or finish");
            LogUtils.w("activity is null or finish");
            return;
        }
        // A null or empty msg is replaced by the denied-forever resource string, so callers can
        // pass null to get the default text.
        if (TextUtils.isEmpty(msg)) {
            msg = activity.getString(ResourcesUtils.stringId("yqfm_permission_denied_forever_message"));
        }
        CommonDialog commomDialog = new CommonDialog(activity)
                .setTitleText("温馨提示")
                .setContentText(msg)
                .setConfirmText("确定")
                .setConfirmClickListener(new CommonDialog.OnMessageTipClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        dialog.dismissWithAnimation();
                        if (dialogListener != null) {
                            dialogListener.onConfirmListener();
                        }

                    }
                });
        commomDialog.setCancelable(false);
        commomDialog.show();

    }

    /**
     * 退出游戏
     *
     * @param activity 容器
     */
    public static void showCloseDialogRefusePermission(Activity activity) {

       Log.w(YQFMConstants.LOG_TAG,  "showCloseDialogRefusePermission" );
       // A dead activity is only logged, and the message tells the null case apart from the
       // finished one.
       if (!ActivityUtils.isActivityAlive(activity)) {
            LogUtils.w(activity == null ? "activity can't be null" : "activity(" + activity.getClass().getSimpleName() + ") is finish or destory");

            return;
       } else {
           Log.w(YQFMConstants.LOG_TAG, "activity:" + activity.getClass().getName());
           CommonDialog commomDialog = new CommonDialog(activity)
                   .setTitleText("温馨提示")
                   .setContentText("由于游戏缺少相关权限的授权，将无法正常运行！用户可以重启游戏或手动到设置界面进行授权。点击确定后，将会退出游戏！")
                   .setConfirmText("确定")
                   .setConfirmClickListener(new CommonDialog.OnMessageTipClickListener() {
                       @Override
                       public void onClick(final CommonDialog dialog) {
                           dialog.dismissWithAnimation();
                           // Exits the game through YQFMGameCenter.exit, after the dialog has been
                           // dismissed.
                           YQFMGameCenter.exit();

                       }
                   });
           commomDialog.show();

       }
    }

    /**
     * Nothing in this class calls onCancelListener; the implementations in PermissionHelper give
     * both callbacks the same exit behaviour.
     */
    public interface DialogListener {
        void onConfirmListener();

        void onCancelListener();
    }
}
