package com.dorrivan.integrate.callback;

/** Stand-in for the DYB aggregation SDK's banner ad callback. */
public interface DybBannerAdCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed(int reason);

    void onAdFailed(String errorMsg);
}
