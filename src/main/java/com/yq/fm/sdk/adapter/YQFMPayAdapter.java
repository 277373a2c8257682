package com.yq.fm.sdk.adapter;

import android.app.Activity;

import com.yq.fm.sdk.ChannelSdk;
import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.inter.IPay;

/**
 * Pay plugin that forwards every call to channelSdk, which the subclass sets in its constructor.
 * It supports no method by name.
 */
public class YQFMPayAdapter implements IPay {

    protected ChannelSdk channelSdk;

    public YQFMPayAdapter(Activity activity) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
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
