package com.dorrivan.integrate.api;

import android.app.Activity;

import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;

/**
 * Stand-in for the DYB aggregation SDK's core singleton. It holds the framework's state: the
 * activity listener the channel adapter registered, the config read at init, and the game's
 * pending callbacks, which DYBSDK stores and SDKHelper / UserManager answer.
 */
public class SDKDYB {

    /** No logout is pending: a logout comes from the channel's own UI. */
    public static final int LOGOUT_NONE = 0;
    /** DYBSDK.logout started the pending logout. */
    public static final int LOGOUT_BY_GAME = 1;
    /** DYBSDK.switchAccount started the pending logout. */
    public static final int LOGOUT_BY_SWITCH = 2;

    private static SDKDYB instance;

    private ActivityListenerAdapter activityCallback = new ActivityListenerAdapter();

    public Activity activity;
    public SDKConfigData configData;
    public GameInitCallBack initCallBack;
    public GameLoginCallBack loginCallBack;
    public GameLogoutCallback logoutCallback;
    public GameLoginCallBack switchAccountCallBack;
    public GameNewPayCallBack payCallBack;
    public SDKSwitchCallBack switchCallBack;
    public int pendingLogout = LOGOUT_NONE;

    public static SDKDYB getInstance() {
        if (instance == null) {
            instance = new SDKDYB();
        }
        return instance;
    }

    /** Registers the listener that receives the game activity's lifecycle calls. */
    public void setActivityCallback(ActivityListenerAdapter callback) {
        activityCallback = callback;
    }

    /** The registered lifecycle listener; an empty one until the channel adapter registers. */
    public ActivityListenerAdapter getActivityCallback() {
        return activityCallback;
    }
}
