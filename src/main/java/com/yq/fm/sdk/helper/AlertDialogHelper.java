package com.yq.fm.sdk.helper;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.view.CommonDialog;

/**
 * Dialogs the SDK shows on the activity kept by YQFMSDK; call on the main thread.
 */
public class AlertDialogHelper {

    /**
     * Tells the developer that an API got bad data; confirm only closes it.
     */
    public static void apiError(String title, String msg) {
        new CommonDialog(YQFMSDK.getInstance().getContext())
                .setTitleText(title)
                .setContentText(msg)
                .setConfirmText("确定")
                .show();
    }

    /**
     * Asks whether to leave the game. Confirm closes the dialog and calls the listener, or, when it
     * is null, reports YQFMSDK.onExitResult(); cancel only closes the dialog.
     *
     * @param msg the question, a default one when null
     */
    public static void exitDialog(String msg, final CommonDialog.OnMessageTipClickListener listener) {
        new CommonDialog(YQFMSDK.getInstance().getContext())
                .setTitleText("温馨提示")
                .setContentText(msg == null ? "确定要退出游戏吗？" : msg)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new CommonDialog.OnMessageTipClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        dialog.dismissWithAnimation();
                        if (listener != null) {
                            listener.onClick(dialog);
                        } else {
                            YQFMSDK.getInstance().onExitResult();
                        }
                    }
                })
                .show();
    }
}
