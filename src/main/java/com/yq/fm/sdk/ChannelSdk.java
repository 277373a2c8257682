/*
 * Abstract base for one distribution channel's SDK integration. Subclasses supply init, login,
 * logout, pay, exit, parameter parsing and data submission. The static instance and activity, and
 * each object's state, switch flag and login result, are shared with them.
 */
package com.yq.fm.sdk;

import android.app.Activity;

import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.bean.SDKParams;
import com.yq.fm.sdk.bean.UserExtraData;

public abstract class ChannelSdk {
    protected static ChannelSdk instance;
    protected static Activity mActivity = null;
    /**
     * Starts at StateDefault; only subclasses move it through the other states.
     */
    protected SDKState state = SDKState.StateDefault;
    protected boolean isSwitch = false;
    protected String loginResult = null;


    public enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }

    protected abstract void initSdk(Activity activity);

    public abstract void exit();

    public abstract void login();

    public abstract void logout();

    public abstract void pay(PayParams payParams);

    public abstract void parseSDKParams(SDKParams sdkParams);

    public abstract boolean submitExtraData(UserExtraData userExtraData);

    public abstract String getOrderExtension();

    public abstract String[] initSDK(Activity activity, SDKParams sdkParams);

    public abstract void setAllSdkListenser();
}
