package com.dorrivan.integrate.callback;

/** Stand-in for the DYB aggregation SDK's exit callback: the player confirmed or cancelled leaving the game. */
public interface GameExitCallBack {
    void didExit();

    void cancelExit();
}
