package com.dorrivan.integrate.bean;

/**
 * Stand-in for the DYB aggregation SDK's config bean: the DYB_APP_ID, DYB_ADV_CHANNEL and
 * DYB_SUB_CHANNEL meta-data that DYBSDK.initSDK reads from the application's manifest.
 */
public class SDKConfigData {

    private final String appId;
    private final String advChannel;
    private final String subChannel;

    public SDKConfigData(String appId, String advChannel, String subChannel) {
        this.appId = appId;
        this.advChannel = advChannel;
        this.subChannel = subChannel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdvChannel() {
        return advChannel;
    }

    public String getSubChannel() {
        return subChannel;
    }
}
