package com.yq.fm.sdk.utils;

import android.app.Application;

import com.yq.fm.sdk.YQFMSDK;

/**
 * Looks up the app's resources by name, so the SDK code needs no R class.
 */
public class ResourcesUtils {

    /**
     * Id of the string resource with this name, 0 when there is none.
     */
    public static int stringId(String name) {
        Application app = YQFMSDK.getInstance().getApplication();
        return app.getResources().getIdentifier(name, "string", app.getPackageName());
    }
}
