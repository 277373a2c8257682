package com.yq.fm.sdk.impl;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.inter.IPay;
import com.yq.fm.sdk.utils.LogUtils;

/**
 * Pay plugin used when none is configured: every pay fails with code 11.
 */
public class SimpleDefaultPay implements IPay {

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void pay(PayParams params) {
        LogUtils.w("no pay plugin configured, pay fails");
        YQFMSDK.getInstance().onResult(11, "no pay plugin");
    }

    @Override
    public String getOrderExtension() {
        return null;
    }
}
