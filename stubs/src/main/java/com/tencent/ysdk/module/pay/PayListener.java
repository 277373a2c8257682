package com.tencent.ysdk.module.pay;

/** Stand-in for the billing SDK's recharge callback (package com.tencent.ysdk). */
public interface PayListener {

    void OnPayNotify(PayRet ret);
}
