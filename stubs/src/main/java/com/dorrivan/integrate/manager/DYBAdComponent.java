package com.dorrivan.integrate.manager;

import android.app.Activity;

import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;

/**
 * Stand-in for the DYB aggregation SDK's ad component: no ad network is reached; each ad reports
 * that it was shown (a video also that it played to the end).
 */
public class DYBAdComponent {

    private static DYBAdComponent instance;

    public static DYBAdComponent getInstance() {
        if (instance == null) {
            instance = new DYBAdComponent();
        }
        return instance;
    }

    public void showBannerAd(Activity activity, DybBannerAdCallback callback) {
        callback.onAdShow();
    }

    public void showInsertAd(Activity activity, DybInsertAdCallback callback) {
        callback.onAdShow();
    }

    public void showVideoAd(Activity activity, DybVideoAdCallback callback) {
        callback.onAdShow();
        callback.onAdComplete();
    }
}
