package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the push SDK's settings (package com.tencent.android.tpush): access id and key,
 * install channel, the vendor channels' app ids and keys, the debug flag and the device token are
 * kept in the app's preferences file "xg_push_config"; setHuaweiDebug has no context and keeps its
 * flag in a static field.
 */
public class XGPushConfig {

    static final String PREFS = "xg_push_config";
    static final String KEY_ACCESS_ID = "access_id";

    private static boolean huaweiDebug;

    public static void enableDebug(Context context, boolean debug) {
        prefs(context).edit().putBoolean("debug", debug).apply();
    }

    public static void setHuaweiDebug(boolean debug) {
        huaweiDebug = debug;
    }

    public static void setAccessId(Context context, long accessId) {
        prefs(context).edit().putLong(KEY_ACCESS_ID, accessId).apply();
    }

    public static void setAccessKey(Context context, String accessKey) {
        putString(context, "access_key", accessKey);
    }

    public static String getAccessKey(Context context) {
        return prefs(context).getString("access_key", "");
    }

    public static void setInstallChannel(Context context, String channel) {
        putString(context, "install_channel", channel);
    }

    public static String getInstallChannel(Context context) {
        return prefs(context).getString("install_channel", "");
    }

    public static void setMiPushAppId(Context context, String appId) {
        putString(context, "mi_app_id", appId);
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        putString(context, "mi_app_key", appKey);
    }

    public static void setMzPushAppId(Context context, String appId) {
        putString(context, "mz_app_id", appId);
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        putString(context, "mz_app_key", appKey);
    }

    /** The device token registerPush made; "" before the first registration. */
    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    static void setToken(Context context, String token) {
        putString(context, "token", token);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
