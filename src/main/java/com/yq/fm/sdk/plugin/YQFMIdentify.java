/*
 * Singleton that forwards identify queries to an IIdentify plugin and loads identify info from the
 * server. init picks the plugin from PluginFactory, falling back to SimpleIdentify. init must run
 * before isIdentify or isAudlt, which use the plugin without a null check. getIdentifyInfo sends a
 * signed request through RequestTask, then parses the reply on the main thread, stores the
 * resulting IdentifyInfo in YQFMSDK and may start YQFMTimeCalculation's timer.
 */
package com.yq.fm.sdk.plugin;

import android.text.TextUtils;

import com.yq.fm.sdk.PluginFactory;
import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.YQFMTimeCalculation;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.identify.IdentifyInfo;
import com.yq.fm.sdk.identify.SimpleIdentify;
import com.yq.fm.sdk.inter.IIdentify;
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

public class YQFMIdentify {

    private IIdentify identifyPlugin;
    private static YQFMIdentify instance;

    private YQFMIdentify() {

    }

    public static YQFMIdentify getInstance() {
        if (instance == null) {
            instance = new YQFMIdentify();
        }
        return instance;
    }

    public void init() {
        // A plugin of the identify type is preferred. SimpleIdentify, built with the SDK context,
        // is used only when the factory returns null, so after init the field is never null.
        identifyPlugin = (IIdentify) PluginFactory.getInstance().initPlugin(YQFMConstants.PLUGIN_TYPE_IDENTIFY);
        if (identifyPlugin == null) {
            identifyPlugin = new SimpleIdentify(YQFMSDK.getInstance().getContext());
        }
    }

    public boolean isSupport(String methodName) {
        // Before init this answers false instead of failing.
        return identifyPlugin == null ? false : identifyPlugin.isSupportMethod(methodName);
    }

    public void identify() {
        if (identifyPlugin != null) {
            identifyPlugin.identify();
        }
    }

    public boolean isIdentify() {
        return identifyPlugin.isIdentify();
    }

    public boolean isAudlt() {
        return identifyPlugin.isAudlt();
    }

    //获取防沉迷信息
    public void getIdentifyInfo() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("channelId", "" + DevelopInfoUtils.getInstance().getCurrChannel());
        // Requires a logged-in user, since the token's uid is read without a null check.
        params.put("userId", "" + YQFMSDK.getInstance().getUToken().getUid());
        params.put("appId", "" + DevelopInfoUtils.getInstance().getAppID());
        // Time is sent in whole seconds: 12345678 ms becomes 12345.
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // Runs before the sign is computed, so any entries it adds to the map are covered by the
        // sign.
        HttpParamsUtils.getSDKVersionParms(params);
        String sign = JsonUtils.reqDataMD5(params);
        params.put("sign", sign);
        RequestParams reqParams = new RequestParams(params, YQFMSDK.getInstance().getURL(YQFMConstants.KEY_GETRNINFO_URL));
        RequestTask requestTask = new RequestTask(new ReqResult() {
            @Override
            public void requestResult(final String result) {
                // The reply is handed to the main thread before parsing, so setIdentifyInfo and
                // startTimer run there.
                YQFMSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        parseAuthResult(result);
                    }
                });
            }
        });

        requestTask.execute(reqParams);
    }

    private void parseAuthResult(String authResult) {
        // A null or empty reply is ignored, which leaves any earlier IdentifyInfo in place.
        if (authResult != null && !TextUtils.isEmpty(authResult)) {
            JSONObject jsonData = null;
            try {
                JSONObject jsonObj = new JSONObject(authResult);
                int state = jsonObj.getInt("code");
                if (state != 0) {
                    LogUtils.e("auth failed. the state is " + state);
                } else {
                    jsonData = jsonObj.getJSONObject("data");

                    // All seven data keys are required. If any is missing or has the wrong type,
                    // the JSONException skips both the store and the timer check.
                    YQFMSDK.getInstance().setIdentifyInfo(new IdentifyInfo(jsonData.getInt("createTime"), jsonData
                            .getInt("isSwitch"), jsonData
                            .getInt("isAuth"), jsonData
                            .getInt("isAdult"), jsonData
                            .getInt("forceAuth"), jsonData
                            .getJSONArray("interval"), jsonData
                            .getString("time")));
                    // The timer starts only when the switch flag is on and the user is not an
                    // adult.
                    if (YQFMSDK.getInstance().getIdentifyInfo().getIsSwitch() && !YQFMSDK.getInstance().getIdentifyInfo().getIsAdult()) {
                        YQFMTimeCalculation.getInstance().startTimer();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
