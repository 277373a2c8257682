package com.dorrivan.integrate.callback;

/** Stand-in for the DYB aggregation SDK's insert ad callback. */
public interface DybInsertAdCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed(int reason);

    void onAdFailed(String errorMsg);
}
