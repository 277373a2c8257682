package com.yq.fm.sdk.utils;

/**
 * Receives a RequestTask's response body on the main thread; null when the request failed.
 */
public interface ReqResult {
    void requestResult(String result);
}
