/*
 * Callback interface that receives one string value through onCallBack.
 */
package com.yq.fm.sdk.oaid.inter;

public interface IOAIDCallback {
    void onCallBack(String oaid);
}
