/*
 * Reports a finished order to a server and reduces the reply to a status word. setPayResult builds
 * a form from the developer app ID, the current channel and the order ID, signs those same values
 * through generateSign, posts the form to the given url and hands the response body to
 * parsePayBackResult. The caller gets "success", "fail" or null.
 */
package com.yq.fm.sdk.ysdk.task;

import android.util.Log;

import com.yq.fm.sdk.utils.DevelopInfoUtils;
import com.yq.fm.sdk.utils.EncryptUtils;
import com.yq.fm.sdk.utils.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayResultUtils {
    /*
    request params
    appID	app ID
    channelID	渠道ID
    orderID	渠道订单ID
    sign	MD5值，小写	MD5(appID=XXX&channelID=XXX&orderID=XXX + app密钥)
    orderExt	可选
     */
    public static String setPayResult(String url, PayBackResult payBackResult, String orderExt){
        String result=null;
        try {
            Map<String,String> param = new HashMap<>();
            param.put("appID",""+DevelopInfoUtils.getInstance().getAppID());
            param.put("channelID",""+DevelopInfoUtils.getInstance().getCurrChannel());
            param.put("orderID",""+payBackResult.getOrderID());
            // The signature is computed from the same appID, channelID and orderID that go into
            // the form.
            String sign = generateSign(payBackResult.getOrderID());
            param.put("sign",sign);
            // A null orderExt leaves the key out of the form entirely instead of sending an empty
            // value.
            if (orderExt != null ){
                param.put("orderExt",orderExt);
            }
            String payResult = HttpUtils.httpPost(url,param);
            Log.d("YQFMSDK", "The yyb payBackResult is " + payResult);
            result = parsePayBackResult(payResult);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
    private static String generateSign(String orderID) throws UnsupportedEncodingException {
        StringBuilder signStr = new StringBuilder();
        // No separator sits between the order ID and the app key: appID 1, channel 2, order A1 and
        // key K give "appID=1&channelID=2&orderID=A1K", which is then hashed and lowercased.
        signStr.append("appID=").append(DevelopInfoUtils.getInstance().getAppID()).append("&")
                .append("channelID=").append(DevelopInfoUtils.getInstance().getCurrChannel()).append("&")
                .append("orderID=").append(orderID)
                .append(DevelopInfoUtils.getInstance().getAppKey());
        String sign = EncryptUtils.md5(signStr.toString()).toLowerCase();
        Log.d("YQFMSDK","The getOrderID sign is "+sign);
        return sign;
    }
    private static String parsePayBackResult(String payBackResult){
        int state = -1;
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject(payBackResult);
            // An errorCode of 0 maps to "success" and any other number maps to "fail". A reply
            // that is null, is not JSON, or lacks a numeric errorCode throws here and yields null.
            state = jsonObject.getInt("errorCode");
            if (state == 0){
                Log.d("YQFMSDK","yyb payBackResult failed. the state is "+state);
                result = "success";
            }else{
                result = "fail";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
