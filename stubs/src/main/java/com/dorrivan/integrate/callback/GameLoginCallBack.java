package com.dorrivan.integrate.callback;

import com.dorrivan.integrate.bean.LoginResult;

/** Stand-in for the DYB aggregation SDK's login callback: the outcome of DYBSDK.login or DYBSDK.switchAccount. */
public interface GameLoginCallBack {
    void loginSuccess(LoginResult loginResult);

    void loginFail();
}
