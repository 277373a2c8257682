/*
 * Runs PayResultUtils.setPayResult on a background thread, using the url and ext given to the
 * constructor and the first PayBackResult passed to execute, then logs the returned string on the
 * main thread unless it is null.
 */
package com.yq.fm.sdk.ysdk.task;

import android.os.AsyncTask;
import android.util.Log;

public class PayResultTask extends AsyncTask<PayBackResult,Void,String> {
    private PayBackResult payResult;
    private String url ;
    private String ext;

    public PayResultTask(String url, String ext){
        super();
        this.url = url;
        this.ext = ext;
    }
    @Override
    protected String doInBackground(PayBackResult... payBackResult) {
        // Only the first argument is used; calling execute with no argument throws here.
        this.payResult = payBackResult[0];
        return PayResultUtils.setPayResult(url,payResult,ext);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null){Log.d("YYB",result);}
    }
}
