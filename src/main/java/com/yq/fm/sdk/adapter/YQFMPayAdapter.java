package com.yq.fm.sdk.adapter;

import android.app.Activity;

import com.yq.fm.sdk.ChannelSdk;
import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.inter.IPay;

import java.util.Arrays;

/**
 * Pay plugin that forwards every call to channelSdk, which the subclass sets in its constructor.
 */
public class YQFMPayAdapter implements IPay {

    protected ChannelSdk channelSdk;
    private String[] supportedMethods;

    public YQFMPayAdapter(Activity activity) {

    }

    /**
     * The method names isSupportMethod answers true for; null supports none.
     */
    public void setSupportedMethods(String[] methods) {
        this.supportedMethods = methods;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return supportedMethods != null && Arrays.asList(supportedMethods).contains(methodName);
    }

    @Override
    public void pay(PayParams params) {
        channelSdk.pay(params);
    }

    @Override
    public String getOrderExtension() {
        return channelSdk.getOrderExtension();
    }
}
