package com.tencent.android.tpush.stat;

/**
 * Outcome of one send by StatManager: success means the report URL answered HTTP 200.
 */
public interface SendCallback {

    void onSuccess();

    void onFailure();
}
