package com.yq.fm.sdk;

import com.yq.fm.sdk.bean.InitResult;
import com.yq.fm.sdk.bean.PayResult;
import com.yq.fm.sdk.bean.UToken;

/**
 * Game-side listener for SDK results; every method is empty, override the ones needed.
 */
public class YQFMSDKListener {

    public void onResult(int code, String msg) {

    }

    public void onInitResult(InitResult result) {

    }

    public void onAuthResult(UToken token) {

    }

    public void onLogout() {

    }

    public void onPayResult(PayResult result) {

    }

    public void onExitResult() {

    }
}
