package com.yq.fm.sdk.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;

/**
 * Posts the first RequestParams with HttpUtils in the background and hands the body (or null) to
 * the ReqResult on the main thread.
 */
public class RequestTask extends AsyncTask<RequestParams, Void, String> {

    private ReqResult reqResult;

    public RequestTask(ReqResult reqResult) {
        this.reqResult = reqResult;
    }

    /**
     * The context is not needed to send the request.
     */
    public RequestTask(Context context, ReqResult reqResult) {
        this(reqResult);
    }

    @Override
    protected String doInBackground(RequestParams... params) {
        try {
            return HttpUtils.httpPost(params[0].getUrl(), params[0].getParams());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        reqResult.requestResult(result);
    }
}
