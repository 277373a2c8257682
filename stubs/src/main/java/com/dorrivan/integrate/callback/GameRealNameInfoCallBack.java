package com.dorrivan.integrate.callback;

/** Stand-in for the DYB aggregation SDK's real-name info callback. */
public interface GameRealNameInfoCallBack {
    void onFail();

    void onSuccess(int type, String msg);
}
