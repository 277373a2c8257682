package com.yq.fm.sdk.utils;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.constant.YQFMConstants;

import java.net.URI;

public class UrlUtils {

    /**
     * The device record URL: the path of YQFMConstants.URL_POST_DEVICEINFO on the configured
     * YQFM_URL, e.g. "http://127.0.0.1:18388" gives "http://127.0.0.1:18388/index.php/record/index".
     */
    public static String getPostDeviceInfoUrl() {
        return YQFMSDK.getInstance().getURL(YQFMConstants.key_URL)
                + URI.create(YQFMConstants.URL_POST_DEVICEINFO).getPath();
    }
}
