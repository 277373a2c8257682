package com.dorrivan.integrate.callback;

/** Stand-in for the DYB aggregation SDK's role-data callback: the outcome of DYBSDK.setData. */
public interface GameSetDataBack {
    void setDataSuccess();

    void setDataFail();
}
