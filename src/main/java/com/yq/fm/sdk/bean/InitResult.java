package com.yq.fm.sdk.bean;

/**
 * Init result a channel passes to YQFMSDK.onInitResult.
 */
public class InitResult {

    /**
     * The flag the channel passes; YSdk passes false.
     */
    private boolean flag;

    public InitResult(boolean flag) {
        this.flag = flag;
    }
}
