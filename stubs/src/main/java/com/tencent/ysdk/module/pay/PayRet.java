package com.tencent.ysdk.module.pay;

/**
 * Stand-in for the billing SDK's recharge result (package com.tencent.ysdk): with ret 0,
 * payState 0 is paid, 1 cancelled, 2 failed; with a non-zero ret, flag says why.
 */
public class PayRet {

    public int ret;
    public int payState;
    public int flag;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", payState=" + payState + ", flag=" + flag + "}";
    }
}
