/*
 * Static entry point for the game: each call logs its name and forwards to a singleton. YQFMSDK
 * handles setup, version info and activity lifecycle, and the user, pay, share and identify
 * plugins handle account, payment, sharing and real-name checks. onCreate and onDestroy also add
 * and remove a foreground/background listener on the activity that YQFMSDK holds, so they belong
 * in pairs. orderAndPay chooses between paying at once and running identification first.
 */
package com.yq.fm.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.bean.ShareParams;
import com.yq.fm.sdk.bean.UserExtraData;
import com.yq.fm.sdk.identify.IdentifyInfo;
import com.yq.fm.sdk.permission.PermissionUtils;
import com.yq.fm.sdk.plugin.YQFMIdentify;
import com.yq.fm.sdk.plugin.YQFMPay;
import com.yq.fm.sdk.plugin.YQFMShare;
import com.yq.fm.sdk.plugin.YQFMUser;
import com.yq.fm.sdk.utils.AppUtils;
import com.yq.fm.sdk.utils.DevelopInfoUtils;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.SDKUtils;

public class YQFMGameCenter {

    public static void setSDKListener(YQFMSDKListener listener) {
        LogUtils.d("setSDKListener");
        // The listener goes straight to YQFMSDK; nothing is kept here.
        YQFMSDK.getInstance().setSDKListener(listener);
    }

    public static void init(Activity context) {

        android.util.Log.d("yqfm sdk ==> ", "sdk start init");
        YQFMSDK.getInstance().init(context);
    }

    public static void login() {
        LogUtils.d("login");
        // The isLogin flag is set before the user plugin's login starts and is not cleared
        // anywhere here.
        YQFMSDK.getInstance().isLogin =true;
        YQFMUser.getInstance().login();
    }

    public static String getOrientation() {
        return DevelopInfoUtils.getInstance().getOrientation();
    }


    public static void logout() {
        LogUtils.d("logout");
        YQFMUser.getInstance().logout();
    }

    public static void submitExtraData(UserExtraData userExtraData) {
        LogUtils.d("submitExtraData->" + userExtraData.toString());
        YQFMUser.getInstance().submitExtraData(userExtraData);
    }

    public static void exit() {
        LogUtils.d("exit");
        YQFMUser.getInstance().exit();
    }

    public static void orderAndPay(PayParams payParams) {
        LogUtils.d("orderAndPay->" + payParams.toString());
        IdentifyInfo identifyInfo =  YQFMSDK.getInstance().getIdentifyInfo();
        // Identification runs instead of payment only when identity info exists, auth or forced
        // auth is on, and getCreateTime() is false. For example, isAuth true, forceAuth false and
        // createTime false go to identify, while null info or createTime true pays directly.
        if (identifyInfo != null && (identifyInfo.getIsAuth() || identifyInfo.getForceAuth()) && !identifyInfo.getCreateTime())
        {
            LogUtils.d(" 测试支付实名认证 ");
            // On the identification path no order is placed here; the parameters are only left on
            // the pay plugin's params field.
            YQFMPay.getInstance().params = payParams;
            YQFMIdentify.getInstance().identify();
        }else{
            YQFMPay.getInstance().orderAndPay(payParams);
        }
    }

    public static void share(ShareParams params) {
        LogUtils.d("share->" + params.toString());
        YQFMShare.getInstance().share(params);
    }

    public static boolean isIdentify() {
        LogUtils.d("isIdentify");
        // The identify plugin gives both this answer and isAudlt's; nothing is cached here.
        return YQFMIdentify.getInstance().isIdentify();
    }

    public static boolean isAudlt() {

        LogUtils.d("isAudlt" );
        return YQFMIdentify.getInstance().isAudlt();
    }

    public static int getApkVersionCode() {

        LogUtils.d("getApkVersionCode" );
        // Version code and name come from YQFMSDK, not from a package lookup here.
        return YQFMSDK.getInstance().getGameVersionCode();
    }

    public static String getApkVersionName() {

        LogUtils.d("getApkVersionName" );
        return YQFMSDK.getInstance().getVersionName();
    }


    //下边写的方法对应activity的几个生命周期方法
    //1.onActivityResult方法
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("onActivityResult" );
        YQFMSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    //2.onBackPressed方法

    public static void onBackPressed() {
        LogUtils.d("onBackPressed" );
        YQFMSDK.getInstance().onBackPressed();
    }

    //3.onCreate方法
    public static void onCreate() {
        LogUtils.d("onCreate" );

        // 监听应用前后台切换
        Activity activity = YQFMSDK.getInstance().getContext();
        // The listener only logs foreground and background changes, and it is registered only when
        // YQFMSDK returns a non-null activity.
        if ( activity != null ){
            AppUtils.registerAppStatusChangedListener(activity, new SDKUtils.OnAppStatusChangedListener() {
                @Override
                public void onForeground() {
                    Log.i("YQFMSDK", "activity ("+(activity != null ? activity.getClass().getName():"null")+") foreground");
                }

                @Override
                public void onBackground() {
                    Log.i("YQFMSDK", "activity ("+(activity != null ? activity.getClass().getName():"null")+") background");
                }
            });
        }

        // YQFMSDK's own onCreate runs whether or not the listener was registered.
        YQFMSDK.getInstance().onCreate();
    }

    //4.onStart方法
    public static void onStart() {
        LogUtils.d("onStart" );
        YQFMSDK.getInstance().onStart();
    }

    //5.onPause方法
    public static void onPause() {
        LogUtils.d("onPause" );
        YQFMSDK.getInstance().onPause();
    }

    //6.onResume方法
    public static void onResume() {
        LogUtils.d("onResume" );
        YQFMSDK.getInstance().onResume();
    }

    //7.onNewIntent方法
    public static void onNewIntent(Intent intent) {
        LogUtils.d("onNewIntent" );
        YQFMSDK.getInstance().onNewIntent(intent);
    }

    //8.onStop方法
    public static void onStop() {
        LogUtils.d("onStop" );
        YQFMSDK.getInstance().onStop();
    }

    //9.onDestroy方法
    public static void onDestroy() {
        LogUtils.d("onDestroy" );

        Activity activity = YQFMSDK.getInstance().getContext();
        if ( activity != null ){
            // Uses the same activity lookup as onCreate, so the listener is removed from the
            // activity it was added to before YQFMSDK tears down.
            AppUtils.unregisterAppStatusChangedListener(activity);
        }

        YQFMSDK.getInstance().onDestroy();
    }

    //10.onRestart方法
    public static void onRestart() {
        LogUtils.d("onRestart" );
        YQFMSDK.getInstance().onRestart();
    }

    //11.onConfigurationChanged方法
    public static void onConfigurationChanged(Configuration newConfig) {
        LogUtils.d("onConfigurationChanged" );
        YQFMSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Unlike the other members this is an instance method; it defers to PermissionUtils.
     */
    public boolean isGranted(String permission) {
        return PermissionUtils.isGranted(permission);
    }

}
