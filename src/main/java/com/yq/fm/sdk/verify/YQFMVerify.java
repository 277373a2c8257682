/*
 * Sends a login result string to the SDK's auth URL and turns the server's JSON reply into a
 * UToken passed to YQFMSDK.onAuthResult. auth builds a parameter map from common, device and
 * version fields, signs it and starts a RequestTask. The task's callback hops to the main thread
 * before parsing and delivering the token. parseAuthResult falls back to a default UToken for
 * blank input, a non-zero code or bad JSON, and on success reports register and login events to
 * analytics when they are supported.
 */
package com.yq.fm.sdk.verify;

import android.text.TextUtils;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.bean.UToken;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.plugin.YQFMAnalytics;
import com.yq.fm.sdk.utils.DevelopInfoUtils;
import com.yq.fm.sdk.utils.HttpParamsUtils;
import com.yq.fm.sdk.utils.JsonUtils;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.PhoneUtils;
import com.yq.fm.sdk.utils.ReqResult;
import com.yq.fm.sdk.utils.RequestParams;
import com.yq.fm.sdk.utils.RequestTask;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YQFMVerify {
    /**
     * Sent unchanged as the "type" request parameter.
     */
    private final static String DEFAULT_AUTH_VERIFY_TYPE = "2";

    /**
     * 使用认证信息进行服务器验证
     * 
     * @param result
     *            认证返回的参数串
     */
    public static void auth(String result) {
        try {
            // The raw string is percent-encoded as UTF-8 before it goes into "extension"; a null
            // result makes this throw, which lands in the catch below.
            result = URLEncoder.encode(result, "UTF-8");
            Map<String, String> params = new HashMap<String, String>();
            HttpParamsUtils.getCommonParamDatas(params);
            params.put("subID", "" + YQFMSDK.getInstance().getSubId());
            params.put("extension", result);
            params.put("sdkVersionCode", DevelopInfoUtils.getInstance()
                    .getSDKVersionCode());
            params.put("sdkVersionName", DevelopInfoUtils.getInstance()
                    .getSDKVersionName());
            // Seconds since the epoch, so 12,345,678 ms becomes "12345".
            params.put("time",
                    String.valueOf(System.currentTimeMillis() / 1000L));
            params.put("imei", PhoneUtils.getPhoneIMEI(YQFMSDK.getInstance()
                    .getContext()));
            params.put("mac", PhoneUtils.getPhoneMAC(YQFMSDK.getInstance()
                    .getContext()));
            params.put("type", DEFAULT_AUTH_VERIFY_TYPE);
            params.put("versionCode", "" + YQFMSDK.getInstance().getVersionCode());
            HttpParamsUtils.getSDKVersionParms(params);
            // The signature is computed only after every other field is in the map, so a parameter
            // added after this line would not be covered by it.
            String sign = JsonUtils.reqDataMD5(params);
            params.put("sign", sign);

            // only the parameter names are logged, the values carry login credentials
            LogUtils.d("Login auth verify request params is :",
                    params.keySet().toString(),
                    "url:" + YQFMSDK.getInstance().getURL(YQFMConstants.KEY_AUTH_URL));
            RequestParams requestParams = new RequestParams(params, YQFMSDK
                    .getInstance().getURL(YQFMConstants.KEY_AUTH_URL));

            RequestTask requestTask = new RequestTask(YQFMSDK.getInstance()
                    .getContext(), new ReqResult() {
                @Override
                public void requestResult(final String result) {
                    // the response contains the user token, so its content is not logged
                    LogUtils.d("auth verify result received, length:"
                            + (result == null ? 0 : result.length()));

                    // The token is parsed and delivered on the main thread, not on the thread that
                    // received the response.
                    YQFMSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            YQFMSDK.getInstance().onAuthResult(
                                    parseAuthResult(result));
                        }
                    });
                }
            });

            requestTask.execute(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
            // If building or starting the request fails, a default token is delivered right away
            // on the calling thread.
            UToken uToken = new UToken();
            YQFMSDK.getInstance().onAuthResult(uToken);
        }
    }

    private static UToken parseAuthResult(String authResult) {
        UToken token;
        // Null or empty responses skip parsing and yield a default token.
        if (authResult != null && !TextUtils.isEmpty(authResult)) {
            try {
                JSONObject jsonObj = new JSONObject(authResult);
                // A missing "code" throws JSONException, which the catch below turns into a
                // default token; only 0 counts as success.
                int state = jsonObj.getInt("code");

                if (state != 0) {
                    LogUtils.e("YQFMSDK", "auth failed. the state is " + state);
                    token = new UToken();
                } else {
                    JSONObject jsonData = jsonObj.getJSONObject("data");

                    // Stays 0 when the server omits "uid", and that 0 is then reported to
                    // analytics.
                    int uid = 0;
                    if (jsonData.has("uid")) {
                        uid = jsonData.getInt("uid");
                    }
                    // Register is reported only when the flag reads "1" and the analytics plugin
                    // supports it.
                    if (jsonData.has("isRegister")
                            && jsonData.getString("isRegister").equals("1")
                            && YQFMAnalytics.getInstance().isSupport(
                                    "register")) {
                        YQFMAnalytics.getInstance().register(uid + "");
                    }

                    // Login is reported on every successful auth, including the one that also
                    // reported register.
                    if (YQFMAnalytics.getInstance().isSupport(
                            "login")) {
                        YQFMAnalytics.getInstance().login(uid + "");
                    }

                    // Missing "uToken" or "extension" fields become empty strings in the result.
                    String uToken = "";
                    if (jsonData.has("uToken")) {
                        uToken = jsonData.getString("uToken");
                    }

                    String extension = "";
                    if (jsonData.has("extension")) {
                        extension = jsonData.getString("extension");
                    }

                    token = new UToken(uid, uToken, extension);
                }
            } catch (JSONException e) {
                // Also reached when "data" is missing on a success code.
                e.printStackTrace();
                token = new UToken();
            }
        } else {
            token = new UToken();
        }
        return token;
    }
}
