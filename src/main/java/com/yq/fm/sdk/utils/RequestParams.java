package com.yq.fm.sdk.utils;

import java.util.Map;

/**
 * One form POST for RequestTask: the params and the URL they go to.
 */
public class RequestParams {

    private Map<String, String> params;
    private String url;

    public RequestParams(Map<String, String> params, String url) {
        this.params = params;
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }
}
