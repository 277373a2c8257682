package com.yq.fm.sdk.utils;

import java.util.Map;

/**
 * Puts the params that several requests share into the caller's map.
 */
public class HttpParamsUtils {

    /**
     * "appID" and "channelID" from the developer config.
     */
    public static void getCommonParamDatas(Map<String, String> params) {
        params.put("appID", "" + DevelopInfoUtils.getInstance().getAppID());
        params.put("channelID", "" + DevelopInfoUtils.getInstance().getCurrChannel());
    }

    /**
     * "yqfm_version": the SDK's own version.
     */
    public static void getSDKVersionParms(Map<String, String> params) {
        params.put("yqfm_version", DevelopInfoUtils.getInstance().getSDKVersion());
    }
}
