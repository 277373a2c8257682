package com.tencent.ysdk.framework.common;

/**
 * Stand-in for the sign-in SDK's platform enum (package com.tencent.ysdk): the platforms a player
 * signs in on, with the number the login record carries.
 */
public enum ePlatform {
    None(0), QQ(1), WX(2);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    /** The platform's number, as in UserLoginRet.platform. */
    public int val() {
        return value;
    }
}
