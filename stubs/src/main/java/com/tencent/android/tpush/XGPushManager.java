package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the push SDK's manager (package com.tencent.android.tpush). There is no push
 * service: registering derives the device token from the access id and the device's ANDROID_ID
 * (MD5, lower-case hex) and keeps it in XGPushConfig; tags are kept as a set in the same
 * preferences.
 */
public class XGPushManager {

    private static final String KEY_TAGS = "tags";

    /**
     * Without an access id: onFail(null, -1, ..). Otherwise stores the token that
     * XGPushConfig.getToken returns and calls onSuccess(token, 0).
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences sp = XGPushConfig.prefs(context);
        if (!sp.contains(XGPushConfig.KEY_ACCESS_ID)) {
            callback.onFail(null, -1, "access id not set");
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String token = md5(sp.getLong(XGPushConfig.KEY_ACCESS_ID, 0) + ":" + androidId);
        XGPushConfig.setToken(context, token);
        callback.onSuccess(token, 0);
    }

    public static void setTag(Context context, String tag) {
        Set<String> tags = tags(context);
        tags.add(tag);
        XGPushConfig.prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
    }

    public static void deleteTag(Context context, String tag) {
        Set<String> tags = tags(context);
        tags.remove(tag);
        XGPushConfig.prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
    }

    /** A copy of the kept tags (the preferences' own set must not be changed). */
    private static Set<String> tags(Context context) {
        return new HashSet<String>(XGPushConfig.prefs(context)
                .getStringSet(KEY_TAGS, new HashSet<String>()));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
