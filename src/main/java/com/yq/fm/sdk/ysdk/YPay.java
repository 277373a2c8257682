/*
 * Pay adapter that binds the YSdk singleton as its channel SDK and forwards order-extension
 * requests to it.
 */
package com.yq.fm.sdk.ysdk;

import android.app.Activity;

import com.yq.fm.sdk.adapter.YQFMPayAdapter;

public class YPay extends YQFMPayAdapter {

    public YPay(Activity activity) {
        super(activity);
        channelSdk = YSdk.getInstance();
    }

    @Override
    public String getOrderExtension() {
        return channelSdk.getOrderExtension();
    }
}
