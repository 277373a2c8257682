package com.dorrivan.integrate.api;

import android.app.Activity;

import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.callback.GameLoginCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the DYB aggregation SDK's user manager: turns the channel adapter's login report
 * into the game's login callback.
 */
public class UserManager {

    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Reads "uid" and "token" from the adapter's JSON and answers the pending login callback;
     * JSON without them reports loginFail.
     */
    public void login(String json, Activity activity) {
        SDKDYB dyb = SDKDYB.getInstance();
        GameLoginCallBack callBack = dyb.loginCallBack;
        if (callBack == null) {
            return;
        }
        LoginResult result;
        try {
            JSONObject obj = new JSONObject(json);
            result = new LoginResult(obj.getString("uid"), obj.getString("token"), dyb.configData);
        } catch (JSONException e) {
            callBack.loginFail();
            return;
        }
        callBack.loginSuccess(result);
    }
}
