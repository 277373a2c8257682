package com.dorrivan.integrate.callback;

/** Stand-in for the DYB aggregation SDK's logout callback: DYBSDK.logout has finished. */
public interface GameLogoutCallback {
    void onLogout();
}
