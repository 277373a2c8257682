/*
 * Hosts an identity-verification web page in a full-screen WebView and bridges it to the SDK. The
 * page URL and an fcm2 flag come in as intent extras, and the page calls back through the
 * JavaScript object named SDKAPI. analyzeFromH5 takes an ID number and a name, fromH5ToServer
 * posts them signed to the name-auth URL, and parseAuthResult stores the verified and adult flags
 * in the SDK's identify info, closes the screen and hands off to goToPay. goToPay and closeWindow
 * share the pending PayParams held by YQFMPay, which goToPay clears before placing the order.
 */
package com.yq.fm.sdk.identify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.plugin.YQFMPay;
import com.yq.fm.sdk.utils.DevelopInfoUtils;
import com.yq.fm.sdk.utils.HttpParamsUtils;
import com.yq.fm.sdk.utils.JsonUtils;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.ReqResult;
import com.yq.fm.sdk.utils.RequestParams;
import com.yq.fm.sdk.utils.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HWGameIDActivity extends Activity implements JSInterface {
    /**
     * Set only by analyzeFromH5; fromH5ToServer sends nothing while this or name is null.
     */
    private String IDNumber; //身份证号码-来自H5
    private String name; //姓名-来自H5

    /**
     * Nonzero means the server accepted the identity; zero means it rejected it.
     */
    private int identifyResult;
    private int isAdult;

    private WebView mWebView;

    private Uri mBaseUri;

    /**
     * Read from the intent in onCreate; it is -1 when the extra is absent, as in
     * SimpleIdentify.identify. Only the value 2 changes behavior: onPageFinished injects
     * onlineTime and closeWindow skips payment.
     */
    private int fcm2;

    private LinearLayout containerviewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Creates mWebView, so it must run before the loadUrl call below.
        View containerView = setContainerView();

        setContentView(containerView);

        Intent intent = getIntent();

        String url = intent.getStringExtra("url");
        fcm2 = intent.getIntExtra("fcm2",-1);

        LogUtils.d("YQFMTimeCalculation","fcm2"+fcm2);
        // Kept for isSameOrigin; an empty or missing URL leaves it null, and then no link counts
        // as same-origin.
        mBaseUri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        mWebView.loadUrl(url);
    }

    private boolean isSameOrigin(String url) {
        if (mBaseUri == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String baseScheme = mBaseUri.getScheme();
        String targetScheme = target.getScheme();
        if (baseScheme == null || targetScheme == null || !baseScheme.equalsIgnoreCase(targetScheme)) {
            return false;
        }
        String baseHost = mBaseUri.getHost();
        String targetHost = target.getHost();
        boolean sameHost = baseHost == null ? targetHost == null
                : (targetHost != null && baseHost.equalsIgnoreCase(targetHost));
        return sameHost && mBaseUri.getPort() == target.getPort();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "NewApi"})
    private View setContainerView() {

        mWebView = new WebView(this);

        // Exposes this activity's @JavascriptInterface methods (analyzeFromH5, closeWindow,
        // closeFCMWindow) to page scripts as SDKAPI.
        mWebView.addJavascriptInterface(this, "SDKAPI");

        mWebView.requestFocusFromTouch();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mWebView.setBackgroundColor(Color.TRANSPARENT);

        mWebView.setWebViewClient(mViewClient);

        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        WebSettings webSettings = this.mWebView.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);

        webSettings.setDatabaseEnabled(true);

        final String dir = getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();

        webSettings.setDatabasePath(dir);

        webSettings.setGeolocationEnabled(true);

        // 8388608 bytes is 8 × 1024 × 1024, that is 8 MiB.
        webSettings.setAppCacheMaxSize(8388608);

        String appCachePath = getApplicationContext()
                .getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);

        webSettings.setAllowFileAccess(true);

        webSettings.setAppCacheEnabled(true);

        containerviewLayout = new LinearLayout(this);

        containerviewLayout.setBackgroundColor(Color.TRANSPARENT);

        containerviewLayout.addView(this.mWebView, layoutParams);

        return containerviewLayout;
    }

    /**
     * Routes links: tel: links go to the dialer, same-origin links stay in this WebView, and any
     * other link opens in an external app.
     */
    WebViewClient mViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if ((view != null) && (!TextUtils.isEmpty(url))) {

                if (url.startsWith("tel:")) {

                    try {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(url));
                        HWGameIDActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (isSameOrigin(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        HWGameIDActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returning true for every URL stops the WebView loading anything itself, which is why
            // same-origin pages are loaded explicitly above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            LogUtils.d("load finish");

            Intent intent = getIntent();

            // Runs after every page load, so the page is sent onlineTime again each time it
            // reloads or navigates.
            if(fcm2 == 2 ){

                String jsonString =intent.getStringExtra("json");
                if (jsonString!=null){
                    // The extra is pasted in unquoted as the call's argument, so it must already
                    // be a JavaScript literal such as a JSON object.
                    mWebView.loadUrl("javascript:onlineTime(" + jsonString + ")");

                    LogUtils.w("YQFMTimeCalculation","JSONlalallala:"+jsonString,"fcm2:"+fcm2);
                }
            }
        }
    };

    /**
     * H5传过来的数据
     *
     * @param jsonParams
     */
    @Override
    @JavascriptInterface
    public void analyzeFromH5(String jsonParams) {
        JSONObject jsonObject;
        try {
            // A malformed string or a missing IDNumber or name key throws JSONException; it is
            // logged and the server call is skipped.
            jsonObject = new JSONObject(jsonParams);

            LogUtils.d("jsonObject is " + jsonObject);

            IDNumber = (String) jsonObject.get("IDNumber");
            name = (String) jsonObject.get("name");

            fromH5ToServer();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * H5将此方法当为关闭网页接口
     */
    @Override
    @JavascriptInterface
    public void closeWindow() {
        // finish only schedules the close, so the code below still runs.
        finish();

        // With fcm2 equal to 2, closing neither pays nor clears the pending order.
        if(fcm2 != 2){

            boolean forceAuth = YQFMSDK.getInstance().getIdentifyInfo().getForceAuth();
            if (!forceAuth){
                //拉起支付
                goToPay();
            }else{
                // Under forced authentication, closing without verifying drops the pending order
                // so it is never paid.
                YQFMPay.getInstance().params = null;
            }
        }
    }

    @Override
    @JavascriptInterface
    public void closeFCMWindow() {
        finish();
    }


    /**
     * 将H5传过来的身份证号和姓名传到自己服务端
     */
    private void fromH5ToServer() {
        LogUtils.d("IDNumber:" + IDNumber, " Name:" + name);

        // Both values are needed; otherwise nothing is sent and the screen stays open.
        if (IDNumber != null && name != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", "" + DevelopInfoUtils.getInstance().getCurrChannel());
            params.put("userId", "" + YQFMSDK.getInstance().getUToken().getUid());
            params.put("appId", "" + DevelopInfoUtils.getInstance().getAppID());
            params.put("idCard", IDNumber);
            params.put("name", name);
            // Runs before signing, so the sign covers anything it puts into params.
            HttpParamsUtils.getSDKVersionParms(params);
            // The sign is computed from the map before the "sign" entry itself is added.
            String sign = JsonUtils.reqDataMD5(params);
            params.put("sign", sign);

            LogUtils.d("实名认证：", "params:" + params, "url:" + YQFMSDK.getInstance().getURL(YQFMConstants.KEY_NAMEAUTH_URL));
            RequestParams reqData = new RequestParams(params,
                    YQFMSDK.getInstance().getURL(YQFMConstants.KEY_NAMEAUTH_URL));
            RequestTask requestTask = new RequestTask(new ReqResult() {

                @Override
                public void requestResult(final String result) {
                    // The answer is handed to parseAuthResult on the main thread because that
                    // method updates SDK state and shows Toasts.
                    YQFMSDK.getInstance().runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            parseAuthResult(result);
                        }
                    });
                }
            });
            requestTask.execute(reqData);
        }
    }

    /**
     * 解析身份认证结果
     *
     * @param data
     */
    private void parseAuthResult(String data) {
        try {
            // No answer (null) reads as an empty, malformed one.
            JSONObject jsonObj = new JSONObject(data == null ? "" : data);
            // A reply such as {"code":0,"data":{"identifyResult":1,"isAdult":0}} gives a success
            // message, setCreateTime(true) and setIsAdult(false); then the screen closes and
            // goToPay runs.
            int state = jsonObj.getInt("code");
            if (state == 0) {
                JSONObject jsonData = jsonObj.getJSONObject("data");
                // getInt and getJSONObject throw JSONException for missing fields, which the catch
                // below turns into the failure Toast.
                identifyResult = jsonData.getInt("identifyResult");

                final String msg;
                if (identifyResult != 0) {
                    msg = "实名认证成功";
                } else {
                    msg = "实名认证失败，请再次认证";
                }

                boolean isSuccess = identifyResult == 0 ? false : true;
                // The verified flag is saved through setCreateTime; SimpleIdentify.isIdentify
                // reads it back with getCreateTime.
                YQFMSDK.getInstance().getIdentifyInfo().setCreateTime(isSuccess);

                if (isSuccess) {
                    // isAdult is read only after a successful check; a failed check leaves the
                    // stored adult flag unchanged.
                    isAdult = jsonData.getInt("isAdult");
                    boolean isAdultBoolean = isAdult == 0 ? false : true;
                    YQFMSDK.getInstance().getIdentifyInfo().setIsAdult(isAdultBoolean);
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                        Toast.makeText(YQFMSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();

                    }
                });

            }

            // Reached whenever the reply parsed, even if code was nonzero, in which case the
            // screen stays open.
            goToPay();

        } catch (JSONException e) {
            e.printStackTrace();
            // Also covers a null reply, which the line above turns into an empty string that
            // cannot be parsed.
            Toast.makeText(YQFMSDK.getInstance().getContext(), "实名认证失败，请再次认证", Toast.LENGTH_SHORT).show();
        }
    }

    //实名过后跳转到支付接口
    private void goToPay() {
        LogUtils.w("YQFMTimeCalculation", "goToPay");
        //支付接口
        if (YQFMPay.getInstance().params != null) {
            PayParams params = YQFMPay.getInstance().params;
            // The field is cleared before ordering, so a later closeWindow or a second auth result
            // cannot start the same order twice.
            YQFMPay.getInstance().params = null;
            YQFMPay.getInstance().orderAndPay(params);
        }
    }

}
