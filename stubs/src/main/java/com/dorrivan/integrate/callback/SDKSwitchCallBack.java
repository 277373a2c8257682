package com.dorrivan.integrate.callback;

/** Stand-in for the DYB aggregation SDK's switch listener: the channel logged the player out from its own UI. */
public interface SDKSwitchCallBack {
    void doSwitch();
}
