/*
 * Fetches an order number for a purchase in the background and then starts the payment. execute
 * shows a blocking progress dialog on the UI thread, and doInBackground runs the synchronous
 * request in YQFMOrderUtils.getOrder. onPostExecute then dismisses the dialog and passes the
 * result to onGotOrder. The PayParams given to execute are kept in a field, so the post-execute
 * step can copy the order's data into them before YQFMPay.pay runs on the main thread.
 */
package com.yq.fm.sdk.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.plugin.YQFMPay;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.YQFMAnalyticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTask extends AsyncTask<PayParams, Void, YQFMOrder> {
    private ProgressDialog loadingDialog = null;
    private String url;
    private String orderExt;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask makes writes from the background
     * step visible to the post-execute step.
     */
    private PayParams payParams;

    public OrderTask(String url, String orderExt) {
        this.url = url;
        this.orderExt = orderExt;
    }

    @Override
    protected void onPreExecute() {
        showProgressDialog(YQFMSDK.getInstance().getContext(), "正在获取订单号...");
    }

    @Override
    protected YQFMOrder doInBackground(PayParams... datas) {
        // execute must be given at least one PayParams; only the first is used.
        payParams = datas[0];
        return YQFMOrderUtils.getOrder(url, payParams, orderExt);
    }

    @Override
    protected void onPostExecute(final YQFMOrder order) {
        hideProgressDialog(YQFMSDK.getInstance().getContext());
        onGotOrder(payParams, order);
    }

    private void showProgressDialog(Activity context, String title) {
        // The null check stops a second call from creating another dialog while one is still
        // showing.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(title);
            loadingDialog.show();
        }
    }

    private void hideProgressDialog(Activity context) {
        if (loadingDialog != null) {
            // Errors from dismiss are swallowed, and the field is cleared either way, so a later
            // show creates a fresh dialog.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {

            }
            loadingDialog = null;
        }
    }

    private void onGotOrder(final PayParams params, final YQFMOrder order) {
        String paramsInfo = "PayParams:" + params.toString();
        String orderInfo = "YQFMOrder:";
        if (order != null) {
            orderInfo += order.toString();
        }
        LogUtils.d(paramsInfo, orderInfo);
        // 收到订单返回后，在主线程发起支付
        YQFMSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                // A null order means getOrder found no token, threw, or got a failed or unparsable
                // reply; the purchase stops here with a failure report and a toast.
                if (order == null) {
                    YQFMAnalyticsUtils.reportFunInvoked(YQFMAnalyticsUtils.ADDATA_TYPE_SDKORDERFAIL);
                    Toast.makeText(YQFMSDK.getInstance().getContext(), "获取订单号失败，麻烦重新购买！", Toast.LENGTH_SHORT).show();
                } else {
                    if (order != null) {
                        YQFMAnalyticsUtils.reportFunInvoked(YQFMAnalyticsUtils.ADDATA_TYPE_SDKORDERSUC);
                        LogUtils.w("订单号:" + order.getCpOrderNo());
                        LogUtils.w("扩展数据:" + order.getExtension());
                        String ext = order.getExtension();
                        params.setOrderID(order.getCpOrderNo());
                        params.setPayWay(order.getPayWay());
                        params.setExtension(ext);
                        try {
                            // The notify URL comes from the order's own field when the extension
                            // is empty; otherwise it comes from the notifyUrl key of the
                            // extension, parsed as JSON.
                            if (TextUtils.isEmpty(ext)) {
                                params.setPayNotifyUrl(order.getNotifyUrl());
                            } else {
                                JSONObject jsonRes = new JSONObject(ext);
                                params.setPayNotifyUrl(jsonRes.getString("notifyUrl"));
                            }
                        } catch (JSONException e) {
                            // If the extension is not valid JSON or lacks notifyUrl, the notify
                            // URL is left as it was and payment still goes ahead below.
                            e.printStackTrace();
                        }
                    }
                    YQFMPay.getInstance().pay(params);
                }
            }
        });
    }
}
