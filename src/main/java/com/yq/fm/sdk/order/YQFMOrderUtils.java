/*
 * Requests an order from the server and turns the reply into a YQFMOrder. getOrder builds a form
 * of app, product and role fields, signs it, sends it with a blocking HTTP POST and passes the
 * body to parseOrderResult. Because the POST blocks, it must run off the main thread, as it does
 * in OrderTask's doInBackground. Both methods return null instead of throwing, so callers treat
 * null as the single failure signal.
 */
package com.yq.fm.sdk.order;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.bean.UToken;
import com.yq.fm.sdk.utils.DevelopInfoUtils;
import com.yq.fm.sdk.utils.EncryptUtils;
import com.yq.fm.sdk.utils.HttpUtils;
import com.yq.fm.sdk.utils.JsonUtils;
import com.yq.fm.sdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YQFMOrderUtils {

    /**
     * Returns null when no user token is present, when any step throws, or when the reply reports
     * a non-zero code.
     */
    public static YQFMOrder getOrder(String url, PayParams data, String orderExt) {
        YQFMOrder order = null;
        try {
            UToken tokenInfo = YQFMSDK.getInstance().getUToken();
            if (tokenInfo == null) {
                LogUtils.e("YQFMSDK", "The user now not logined. the token is null");
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appID", "" + DevelopInfoUtils.getInstance().getAppID());
                params.put("channelID", "" + DevelopInfoUtils.getInstance().getCurrChannel());
                params.put("logicChannelID", "" + YQFMSDK.getInstance().getLogicChannel());
                params.put("userID", "" + tokenInfo.getUid());
                params.put("productID", data.getProductId());
                params.put("productName", data.getProductName());
                params.put("productDesc", data.getProductDesc());
                // The amount sent is the unit price times the purchase count, so a price of 6 with
                // a count of 2 gives 12.
                params.put("money", "" + (data.getPrice() * data.getBuyNum()));
                params.put("roleID", "" + data.getRoleId());
                params.put("roleName", data.getRoleName());
                params.put("serverID", data.getServerId());
                params.put("serverName", data.getServerName());
                params.put("extension", data.getExtension());
                params.put("uToken", tokenInfo.getuToken());
                params.put("versionCode", "" + YQFMSDK.getInstance().getVersionCode());
                params.put("sdkVersionName", DevelopInfoUtils.getInstance().getSDKVersionName());
                params.put("subID", "" + YQFMSDK.getInstance().getSubId());
                params.put("roleLevel", "" + data.getRoleLevel());
                params.put("vip", data.getVip());
                // This put replaces the earlier entry for the same key, so the map holds a single
                // extension value.
                params.put("extension", data.getExtension());
                params.put("union", data.getUnion());
                // Optional entries are left out rather than sent empty: ratio only when it is
                // non-zero, and orderExt only when it is not null. Left-out entries are also kept
                // out of the sign.
                if (data.getRatio() != 0) {
                    params.put("ratio", "" + data.getRatio());
                }
                params.put("yqfm_version", DevelopInfoUtils.getInstance().getSDKVersion());
                if (orderExt != null) {
                    params.put("orderExt", orderExt);
                }

                // The sign is computed before the sign entry is added, so it covers every other
                // entry; anything put into the map after this line would go unsigned.
                String sign = JsonUtils.reqDataMD5(params);
                params.put("sign", sign);

                // 日志中不输出用户令牌
                Map<String, String> logParams = new HashMap<String, String>(params);
                // A copy without the token is logged, which leaves the real request map untouched
                // so the token is still sent.
                logParams.remove("uToken");
                LogUtils.d("Pay request params is " + logParams.toString(), "url:" + url);
                String orderResult = HttpUtils.httpPost(url, params);
                LogUtils.d("The order result is " + orderResult);
                order = parseOrderResult(orderResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }

    private static String generateSign(UToken token, PayParams data, String orderExt) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append("appID=").append(DevelopInfoUtils.getInstance().getAppID()).append("&")
                .append("channelID=").append(DevelopInfoUtils.getInstance().getCurrChannel()).append("&")
                .append("extension=").append(data.getExtension()).append("&")
                .append("money=").append(data.getPrice() * 100).append("&")
                .append("orderExt=").append(orderExt).append("&")
                .append("productID=").append(data.getProductId()).append("&")
                .append("productName=").append(data.getProductName()).append("&")
                .append("productDesc=").append(data.getProductDesc()).append("&")
                .append("roleID=").append(data.getRoleId()).append("&")
                .append("roleName=").append(data.getRoleName()).append("&")
                .append("serverID=").append(data.getServerId()).append("&")
                .append("serverName=").append(data.getServerName()).append("&")
                .append("userID=").append(token.getUid())
                .append(DevelopInfoUtils.getInstance().getAppKey());
        String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
        LogUtils.d("YQFMSDK", "The getOrderID sign is " + sign);
        return sign;
    }

    /**
     * Expects a JSON object whose code is 0 and whose data object holds the order fields. A
     * missing key inside data falls back to an empty string or 0. A non-zero code, a missing data
     * object, or a body that is not JSON gives null.
     */
    private static YQFMOrder parseOrderResult(String orderResult) {
        YQFMOrder order = null;
        try {
            JSONObject jsonObj = new JSONObject(orderResult);
            int state = jsonObj.getInt("code");
            if (state != 0) {
                LogUtils.e("YQFMSDK", "get order failed. the state is " + state);
            } else {
                JSONObject jsonData = jsonObj.getJSONObject("data");
                String cpOrderNo = "";
                if (jsonData.has("cpOrderNo")) {
                    cpOrderNo = jsonData.getString("cpOrderNo");
                }
                String account = "";
                if (jsonData.has("account")) {
                    account = jsonData.getString("account");
                }
                String notifyUrl = "";
                if (jsonData.has("notifyUrl")) {
                    notifyUrl = jsonData.getString("notifyUrl");
                }
                int payWay = 0;
                if (jsonData.has("payWay")) {
                    payWay = jsonData.getInt("payWay");
                }
                String extension = "";
                if (jsonData.has("extension")) {
                    extension = jsonData.getString("extension");
                }

                // An order is built even when every field fell back to its default, so a success
                // reply with an empty data object still yields a non-null order with an empty
                // order number.
                order = new YQFMOrder(account, cpOrderNo, extension, payWay, notifyUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }


}
