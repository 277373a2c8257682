package com.dorrivan.integrate.callback;

/** Stand-in for the DYB aggregation SDK's real-name registration callback. */
public interface GameRealNameCallBack {
    void onFail(int code, String msg);

    void onSuccess(String msg);
}
