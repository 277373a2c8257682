package com.yq.fm.sdk.utils;

public class SDKUtils {

    /**
     * Told by AppUtils when the app comes to the foreground or goes to the background.
     */
    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }
}
