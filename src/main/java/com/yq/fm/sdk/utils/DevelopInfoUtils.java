package com.yq.fm.sdk.utils;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.constant.YQFMConstants;

/**
 * Reads the developer config values from YQFMSDK's SDKParams on every call, so it can be used as
 * soon as the application has loaded them.
 */
public class DevelopInfoUtils {

    private static DevelopInfoUtils instance;

    private DevelopInfoUtils() {

    }

    public static DevelopInfoUtils getInstance() {
        if (instance == null) {
            instance = new DevelopInfoUtils();
        }
        return instance;
    }

    public int getAppID() {
        return YQFMSDK.getInstance().getSDKParams().getInt(YQFMConstants.KEY_APPID);
    }

    public String getAppKey() {
        return YQFMSDK.getInstance().getSDKParams().getString(YQFMConstants.KEY_APPKEY);
    }

    public int getCurrChannel() {
        return YQFMSDK.getInstance().getSDKParams().getInt(YQFMConstants.KEY_CHANNEL);
    }

    /**
     * 1 turns the YSDK adapter's log on.
     */
    public int getLogcat() {
        return YQFMSDK.getInstance().getSDKParams().getInt(YQFMConstants.KEY_LOGCAT);
    }

    public String getOrientation() {
        return YQFMSDK.getInstance().getSDKParams().getString(YQFMConstants.key_ORIENTATION);
    }

    public String getSDKVersionName() {
        return YQFMSDK.getInstance().getSDKParams().getString(YQFMConstants.key_SDK_VERSION_NAME);
    }

    public String getSDKVersionCode() {
        return YQFMSDK.getInstance().getSDKParams().getString(YQFMConstants.key_SDK_VERSION_CODE);
    }

    /**
     * The version of this SDK's own code, not a config value.
     */
    public String getSDKVersion() {
        return YQFMConstants.YQFM_VERSION;
    }
}
