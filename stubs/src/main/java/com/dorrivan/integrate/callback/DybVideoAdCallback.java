package com.dorrivan.integrate.callback;

/** Stand-in for the DYB aggregation SDK's video ad callback. */
public interface DybVideoAdCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed(int reason);

    void onAdComplete();

    void onAdFailed(String errorMsg);
}
