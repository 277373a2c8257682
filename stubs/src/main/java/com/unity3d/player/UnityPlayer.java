package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player class: holds the current game activity and, instead of
 * delivering messages to the game scripts, logs them (tag "Unity", text
 * {@code gameObject.method(message)}) so a run and the tests see what the scripts would receive.
 */
public class UnityPlayer {

    /** The game activity; set by UnityPlayerActivity.onCreate. */
    public static Activity currentActivity;

    /** Logs the message the game object's method would receive. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
