package com.tencent.ysdk.module.user;

/**
 * Stand-in for the sign-in SDK's login result (package com.tencent.ysdk): ret 0 and flag 0 for a
 * signed-in player, otherwise a non-zero ret and the flag that says why (3100: no valid record).
 */
public class UserLoginRet {

    public int ret;
    public int flag;
    /** ePlatform.val() of the platform signed in on. */
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;

    private String accessToken;
    private String payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    /** Stand-in only: lets YSDKApi fill the tokens from its login record. */
    public void setTokens(String accessToken, String payToken) {
        this.accessToken = accessToken;
        this.payToken = payToken;
    }

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", platform=" + platform
                + ", open_id=" + open_id + ", pf=" + pf + ", pf_key=" + pf_key
                + ", accessToken=" + accessToken + ", payToken=" + payToken + "}";
    }
}
