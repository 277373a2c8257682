package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

/**
 * Stand-in for the sign-in and billing SDK's entry point (package com.tencent.ysdk). Sign-in is
 * done for real on this device: login keeps a login record (an open id stable per platform and
 * device, fresh tokens) in the preferences of the activity given to onCreate. Billing has no
 * store behind it: recharge answers unpaid unless a test has called setRechargeSucceeds(true).
 * The lifecycle calls only accept their arguments.
 */
public class YSDKApi {

    /** Flag of a login result when there is no valid login record. */
    private static final int FLAG_NO_RECORD = 3100;
    private static final String PREFS = "ysdk_login_record";

    private static Activity activity;
    private static UserListener userListener;
    private static boolean rechargeSucceeds;

    /** Keeps the activity: its preferences hold the login record, its ANDROID_ID the open ids. */
    public static void onCreate(Activity activity) {
        YSDKApi.activity = activity;
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    /**
     * Signs the player in on the platform (None: again on the recorded one), keeps the record and
     * reports it to the UserListener with flag 0; None without a record reports flag 3100.
     */
    public static void login(ePlatform platform) {
        int p = platform == ePlatform.None ? prefs().getInt("platform", 0) : platform.val();
        if (p != 0) {
            String androidId = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            prefs().edit()
                    .putInt("platform", p)
                    .putString("open_id", hex(UUID.nameUUIDFromBytes((p + ":" + androidId).getBytes())))
                    .putString("pf", ePlatform.values()[p].name().toLowerCase())
                    .putString("pf_key", hex(UUID.randomUUID()))
                    .putString("access_token", hex(UUID.randomUUID()))
                    .putString("pay_token", hex(UUID.randomUUID()))
                    .apply();
        }
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    /** Fills ret from the kept login record (ret 0, flag 0), or ret 1 and flag 3100 without one. */
    public static void getLoginRecord(UserLoginRet ret) {
        SharedPreferences sp = prefs();
        if (!sp.contains("open_id")) {
            ret.ret = 1;
            ret.flag = FLAG_NO_RECORD;
            return;
        }
        ret.ret = 0;
        ret.flag = 0;
        ret.platform = sp.getInt("platform", 0);
        ret.open_id = sp.getString("open_id", null);
        ret.pf = sp.getString("pf", null);
        ret.pf_key = sp.getString("pf_key", null);
        ret.setTokens(sp.getString("access_token", null), sp.getString("pay_token", null));
    }

    /** Drops the login record. */
    public static void logout() {
        prefs().edit().clear().apply();
    }

    /**
     * Answers the listener at once: ret 0 with payState 2 (unpaid), or payState 0 (paid) after a
     * test's setRechargeSucceeds(true).
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange,
            byte[] appResData, String ysdkExt, PayListener listener) {
        PayRet ret = new PayRet();
        ret.ret = 0;
        ret.payState = rechargeSucceeds ? 0 : 2;
        listener.OnPayNotify(ret);
    }

    /** Test-only: only tests call this, to make recharge answer paid (true) or unpaid (false). */
    public static void setRechargeSucceeds(boolean succeeds) {
        rechargeSucceeds = succeeds;
    }

    private static SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String hex(UUID uuid) {
        return uuid.toString().replace("-", "").toUpperCase();
    }
}
