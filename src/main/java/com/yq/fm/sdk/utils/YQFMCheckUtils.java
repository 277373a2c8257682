package com.yq.fm.sdk.utils;

import android.content.Context;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.constant.YQFMConstants;

/**
 * Developer checks of the API use: which APIs the game has called, and whether bad data is shown
 * in a dialog.
 */
public class YQFMCheckUtils {

    private static YQFMCheckUtils instance;

    private YQFMCheckUtils() {

    }

    public static YQFMCheckUtils getInstance() {
        if (instance == null) {
            instance = new YQFMCheckUtils();
        }
        return instance;
    }

    /**
     * Records that the API was called, as api -> true in the YQFMConstants.SP_FILE_ALL_API_STATUS
     * preferences.
     */
    public void setApiList(String api) {
        YQFMSDK.getInstance().getApplication()
                .getSharedPreferences(YQFMConstants.SP_FILE_ALL_API_STATUS, Context.MODE_PRIVATE)
                .edit().putBoolean(api, true).apply();
    }

    /**
     * True when the developer config's YQFM_Check is 1.
     */
    public static boolean showApiCheckDialog() {
        return YQFMSDK.getInstance().getSDKParams().getInt(YQFMConstants.KEY_CHECK) == 1;
    }
}
