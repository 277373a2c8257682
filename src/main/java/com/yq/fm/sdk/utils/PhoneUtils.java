package com.yq.fm.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.bigdata.dataacquisition.CustomDeviceInfos;

/**
 * Device values sent with the SDK's requests. The id getters never return null: CustomDeviceInfos
 * gives "" when the value is unavailable (for example without READ_PHONE_STATE).
 */
public class PhoneUtils {

    private static String oaid = "";

    /**
     * The OAID kept by setOAID; "" until one has arrived.
     */
    public static String getOAID() {
        return oaid;
    }

    public static void setOAID(String oaid) {
        PhoneUtils.oaid = oaid;
    }

    public static String getPhoneIMEI(Context context) {
        return CustomDeviceInfos.getDeviceId(context);
    }

    public static String getPhoneIMSI(Context context) {
        return CustomDeviceInfos.getImsi(context);
    }

    public static String getPhoneMAC(Context context) {
        return CustomDeviceInfos.getMacAddress(context);
    }

    /**
     * Screen size in pixels as "widthxheight", e.g. "1080x1920".
     */
    public static String getPhoneResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getPhoneModelType() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }
}
