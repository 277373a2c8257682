package com.dorrivan.integrate.callback;

/** Stand-in for the DYB aggregation SDK's pay callback: the outcome of DYBSDK.startPay. */
public interface GameNewPayCallBack {
    void paySuccess();

    void payFail();

    void payCancel();

    void payTransactionId(String transactionId);
}
