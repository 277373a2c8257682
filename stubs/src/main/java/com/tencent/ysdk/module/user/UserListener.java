package com.tencent.ysdk.module.user;

/**
 * Stand-in for the sign-in SDK's user callback (package com.tencent.ysdk): login results and the
 * relation and wake-up notices.
 */
public interface UserListener {

    void OnLoginNotify(UserLoginRet ret);

    void OnRelationNotify(UserRelationRet ret);

    void OnWakeupNotify(WakeupRet ret);
}
