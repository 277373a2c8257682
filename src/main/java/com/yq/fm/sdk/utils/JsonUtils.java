package com.yq.fm.sdk.utils;

import java.util.Map;
import java.util.TreeMap;

public class JsonUtils {

    /**
     * Request sign: keys ascending, "k=v" joined by "&" (a null value counts as ""), the app key
     * appended with no separator, MD5 in lower-case hex. {b=2, a=1} with key K signs "a=1&b=2K".
     */
    public static String reqDataMD5(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        sb.append(DevelopInfoUtils.getInstance().getAppKey());
        return EncryptUtils.md5(sb.toString());
    }
}
