package com.dorrivan.integrate.callback;

/** Stand-in for the DYB aggregation SDK's init callback: the outcome of DYBSDK.initSDK. */
public interface GameInitCallBack {
    void initSuccess();

    void initFail();
}
