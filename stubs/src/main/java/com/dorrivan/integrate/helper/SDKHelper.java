package com.dorrivan.integrate.helper;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.sdk.SDKImpl;

/**
 * Stand-in for the DYB aggregation SDK's helper: the channel adapter reports init, login failure,
 * pay and logout here, and each report goes to the game's callback that DYBSDK kept.
 */
public class SDKHelper {

    public static void initSuccess() {
        SDKDYB dyb = SDKDYB.getInstance();
        if (dyb.initCallBack != null) {
            dyb.initCallBack.initSuccess();
        }
    }

    public static void initFail() {
        SDKDYB dyb = SDKDYB.getInstance();
        if (dyb.initCallBack != null) {
            dyb.initCallBack.initFail();
        }
    }

    /** The channel refused the login: the pending login callback hears loginFail. */
    public static void loginFail() {
        SDKDYB dyb = SDKDYB.getInstance();
        if (dyb.loginCallBack != null) {
            dyb.loginCallBack.loginFail();
        }
    }

    /** The order is paid; the argument (the adapter passes null) is not used. */
    public static void paySuccess(String msg) {
        SDKDYB dyb = SDKDYB.getInstance();
        if (dyb.payCallBack != null) {
            dyb.payCallBack.paySuccess();
        }
    }

    /**
     * A logout started by DYBSDK.logout answers its callback; one started by DYBSDK.switchAccount
     * logs in again, answering the switchAccount callback; any other comes from the channel's own
     * UI and goes to the switch listener.
     */
    public static void onLogout() {
        SDKDYB dyb = SDKDYB.getInstance();
        int pending = dyb.pendingLogout;
        dyb.pendingLogout = SDKDYB.LOGOUT_NONE;
        if (pending == SDKDYB.LOGOUT_BY_GAME) {
            if (dyb.logoutCallback != null) {
                dyb.logoutCallback.onLogout();
            }
        } else if (pending == SDKDYB.LOGOUT_BY_SWITCH) {
            dyb.loginCallBack = dyb.switchAccountCallBack;
            SDKImpl.getInstance().login(dyb.activity);
        } else if (dyb.switchCallBack != null) {
            dyb.switchCallBack.doSwitch();
        }
    }
}
