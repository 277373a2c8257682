package com.yq.fm.sdk.bean;

/**
 * Share data handed to the share plugin. No share plugin is configured in this project, so it
 * carries nothing yet.
 */
public class ShareParams {

    @Override
    public String toString() {
        return "ShareParams{}";
    }
}
