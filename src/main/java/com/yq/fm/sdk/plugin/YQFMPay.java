/*
 * Singleton that runs purchases through an IPay plugin. orderAndPay checks the PayParams, then
 * starts an OrderTask on the main thread. That task fetches an order number and later calls pay
 * with the filled-in params. pay reports the buy to analytics when supported and hands the params
 * to the plugin. init must run first; otherwise pay does nothing and getOrderExtension returns
 * null.
 */
package com.yq.fm.sdk.plugin;

import com.yq.fm.sdk.PluginFactory;
import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.helper.AlertDialogHelper;
import com.yq.fm.sdk.impl.SimpleDefaultPay;
import com.yq.fm.sdk.inter.IPay;
import com.yq.fm.sdk.order.OrderTask;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.YQFMAnalyticsUtils;
import com.yq.fm.sdk.utils.YQFMCheckUtils;

import java.net.URLEncoder;

public class YQFMPay {

    private IPay payPlugin;
    private static YQFMPay instance;
    public PayParams params = null;

    private YQFMPay() {

    }

    public static YQFMPay getInstance() {
        if (instance == null) {
            instance = new YQFMPay();
        }
        return instance;
    }

    public void init() {
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(YQFMConstants.PLUGIN_TYPE_PAY);
        if (payPlugin == null) {
            payPlugin = new SimpleDefaultPay();
        }
    }

    public boolean isSupport(String methodName) {
        return payPlugin == null ? false : payPlugin.isSupportMethod(methodName);
    }

    public void orderAndPay(final PayParams data) {
        YQFMCheckUtils.getInstance().setApiList("orderAndPay");
        YQFMAnalyticsUtils.reportFunInvoked(YQFMAnalyticsUtils.ADDATA_TYPE_SDKORDERAPI);
        // The error dialog replaces the order only when the data is invalid and check dialogs are
        // enabled; invalid data with the dialogs off still goes on to the order step.
        if (!data.isRight() && YQFMCheckUtils.showApiCheckDialog()) {
            AlertDialogHelper.apiError("支付数据有误", "支付数据有误！具体信息请看日志！");
        } else {
            // OrderTask is an AsyncTask, which must be created and executed on the UI thread, so
            // the task is started from the main thread.
            YQFMSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String orderUrl = YQFMSDK.getInstance().getURL(YQFMConstants.KEY_ORDER_URL);
                    LogUtils.d("the order url is: ", orderUrl);
                    String orderExt = getOrderExtension();
                    if (orderExt != null) {
                        // If encoding fails, the extension is sent unencoded.
                        try {
                            orderExt = URLEncoder.encode(orderExt, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    OrderTask orderTask = new OrderTask(orderUrl, orderExt);
                    orderTask.execute(data);
                }
            });
        }
    }

    public void pay(final PayParams data) {
        if (payPlugin != null) {
            YQFMSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Analytics is told of the purchase before the plugin's pay call starts.
                    if (YQFMAnalytics.getInstance().isSupport("buy")) {
                        YQFMAnalytics.getInstance().buy(data.getProductName(), data.getBuyNum(), data.getPrice());
                    }
                    payPlugin.pay(data);
                }
            });

        }
    }

    public String getOrderExtension() {
        return payPlugin == null ? null : payPlugin.getOrderExtension();
    }
}
