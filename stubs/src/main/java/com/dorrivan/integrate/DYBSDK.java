package com.dorrivan.integrate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameRealNameCallBack;
import com.dorrivan.integrate.callback.GameRealNameInfoCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.sdk.SDKImpl;

/**
 * Stand-in for the DYB aggregation SDK's game-facing entry point: each call goes to the channel
 * adapter com.dorrivan.integrate.sdk.SDKImpl, and the game's callbacks are kept in SDKDYB until
 * the adapter reports through SDKHelper or UserManager.
 */
public class DYBSDK {

    /** Error code reported by the real-name calls, which the channel adapter does not offer. */
    private static final int CODE_UNSUPPORTED = -1;

    public static void initSDK(Activity activity, GameInitCallBack callBack) {
        SDKDYB dyb = SDKDYB.getInstance();
        dyb.initCallBack = callBack;
        Bundle metaData = null;
        try {
            metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: every value is ""
        }
        dyb.configData = new SDKConfigData(metaValue(metaData, "DYB_APP_ID"),
                metaValue(metaData, "DYB_ADV_CHANNEL"), metaValue(metaData, "DYB_SUB_CHANNEL"));
        SDKImpl.getInstance().initSDK(activity, dyb.configData);
    }

    /** The manifest meta-data value as text, "" when absent. */
    private static String metaValue(Bundle metaData, String key) {
        if (metaData == null || !metaData.containsKey(key)) {
            return "";
        }
        return String.valueOf(metaData.get(key));
    }

    /** The string argument is not used by the channel adapter. */
    public static void login(Activity activity, String extra, GameLoginCallBack callBack) {
        SDKDYB.getInstance().loginCallBack = callBack;
        SDKImpl.getInstance().login(activity);
    }

    public static void logout(Activity activity, GameLogoutCallback callBack) {
        SDKDYB dyb = SDKDYB.getInstance();
        dyb.logoutCallback = callBack;
        dyb.pendingLogout = SDKDYB.LOGOUT_BY_GAME;
        SDKImpl.getInstance().logout(activity);
    }

    /** Logs out; SDKHelper.onLogout then logs in again and answers this callback. */
    public static void switchAccount(Activity activity, GameLoginCallBack callBack) {
        SDKDYB dyb = SDKDYB.getInstance();
        dyb.switchAccountCallBack = callBack;
        dyb.activity = activity;
        dyb.pendingLogout = SDKDYB.LOGOUT_BY_SWITCH;
        SDKImpl.getInstance().switchAccount(activity);
    }

    public static void startPay(Activity activity, PayParams params, GameNewPayCallBack callBack) {
        SDKDYB.getInstance().payCallBack = callBack;
        SDKImpl.getInstance().pay(activity, params);
    }

    public static void setData(Activity activity, SubmitExtraDataParams params, GameSetDataBack callBack) {
        try {
            SDKImpl.getInstance().setData(activity, params);
        } catch (Exception e) {
            callBack.setDataFail();
            return;
        }
        callBack.setDataSuccess();
    }

    public static void exit(Activity activity, GameExitCallBack callBack) {
        SDKImpl.getInstance().exit(activity);
    }

    /** Keeps the listener told when the channel logs the player out from its own UI. */
    public static void switchListener(Activity activity, SDKSwitchCallBack callBack) {
        SDKDYB.getInstance().switchCallBack = callBack;
    }

    /** Opens the app's store page. */
    public static void launchMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /** The channel adapter offers no real-name registration. */
    public static void registerRealName(Activity activity, GameRealNameCallBack callBack) {
        callBack.onFail(CODE_UNSUPPORTED, "real-name registration is not supported by this channel");
    }

    /** The channel adapter offers no real-name info. */
    public static void getRealNameInfo(Activity activity, GameRealNameInfoCallBack callBack) {
        callBack.onFail();
    }

    public static void onCreate(Bundle savedInstanceState) {
        SDKDYB.getInstance().getActivityCallback().onCreate(savedInstanceState);
    }

    public static void onStart() {
        SDKDYB.getInstance().getActivityCallback().onStart();
    }

    public static void onRestart() {
        SDKDYB.getInstance().getActivityCallback().onRestart();
    }

    public static void onResume() {
        SDKDYB.getInstance().getActivityCallback().onResume();
    }

    public static void onPause() {
        SDKDYB.getInstance().getActivityCallback().onPause();
    }

    public static void onStop() {
        SDKDYB.getInstance().getActivityCallback().onStop();
    }

    public static void onDestroy() {
        SDKDYB.getInstance().getActivityCallback().onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        SDKDYB.getInstance().getActivityCallback().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKDYB.getInstance().getActivityCallback().onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        SDKDYB.getInstance().getActivityCallback().onBackPressed();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDKDYB.getInstance().getActivityCallback().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
