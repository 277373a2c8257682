package com.tencent.mid.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and app facts added to a packet: "os" (1, Android), "osv" (release), "model",
 * "manufacturer", "package" (package name) and "appVersion" (version name, left out when unknown).
 */
public class Env {

    private final Context context;

    public Env(Context context) {
        this.context = context;
    }

    public void encode(JSONObject json) throws JSONException {
        json.put("os", 1);
        json.put("osv", Build.VERSION.RELEASE);
        json.put("model", Build.MODEL);
        json.put("manufacturer", Build.MANUFACTURER);
        json.put("package", context.getPackageName());
        json.put("appVersion", versionName());
    }

    private String versionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
