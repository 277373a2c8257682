package com.yq.fm.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.constant.YQFMConstants;

/**
 * Counts SDK function calls and their outcomes in the YQFMConstants.SP_FILE_REPORT_FUNINVOKED
 * preferences, one int per type under the type's number ("1", "2", ...).
 */
public class YQFMAnalyticsUtils {

    /** orderAndPay was called */
    public static final int ADDATA_TYPE_SDKORDERAPI = 1;
    /** the order request got an order */
    public static final int ADDATA_TYPE_SDKORDERSUC = 2;
    /** the order request failed */
    public static final int ADDATA_TYPE_SDKORDERFAIL = 3;

    public static void reportFunInvoked(int type) {
        SharedPreferences sp = YQFMSDK.getInstance().getApplication()
                .getSharedPreferences(YQFMConstants.SP_FILE_REPORT_FUNINVOKED, Context.MODE_PRIVATE);
        String key = String.valueOf(type);
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }
}
