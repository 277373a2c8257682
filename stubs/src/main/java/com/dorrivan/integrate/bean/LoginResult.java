package com.dorrivan.integrate.bean;

/**
 * Stand-in for the DYB aggregation SDK's login result: the channel's user id and token, plus the
 * app id and channels of the SDKConfigData. The stand-in knows no third-party ids.
 */
public class LoginResult {

    /** Version reported by this stand-in. */
    private static final String SDK_VERSION = "1.0.0-standin";

    private final String userId;
    private final String token;
    private final SDKConfigData config;

    public LoginResult(String userId, String token, SDKConfigData config) {
        this.userId = userId;
        this.token = token;
        this.config = config;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAppId() {
        return config.getAppId();
    }

    public String getAdvChannel() {
        return config.getAdvChannel();
    }

    public String getSubChannel() {
        return config.getSubChannel();
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getThirdAppId() {
        return "";
    }

    public String getThirdAccoutId() {
        return "";
    }
}
