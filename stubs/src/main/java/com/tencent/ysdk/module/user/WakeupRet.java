package com.tencent.ysdk.module.user;

/** Stand-in for the sign-in SDK's wake-up result (package com.tencent.ysdk); carries nothing here. */
public class WakeupRet {
}
