package com.tencent.ysdk.module.bugly;

/**
 * Stand-in for the sign-in SDK's crash-report callback (package com.tencent.ysdk): extra data the
 * game may attach to a crash report. The stand-in never asks for it.
 */
public interface BuglyListener {

    byte[] OnCrashExtDataNotify();

    String OnCrashExtMessageNotify();
}
