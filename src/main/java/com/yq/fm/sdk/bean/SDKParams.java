package com.yq.fm.sdk.bean;

import java.util.Properties;

/**
 * The developer config (key=value pairs) loaded by YQFMSDK.
 */
public class SDKParams {

    private Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String key) {
        return properties.getProperty(key);
    }

    /**
     * 0 when the key is absent or its value is not a number.
     */
    public int getInt(String key) {
        String value = properties.getProperty(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "SDKParams" + properties.toString();
    }
}
