package com.yq.fm.sdk.inter;

import com.yq.fm.sdk.bean.PayParams;

/**
 * Pay plugin (plugin type 2).
 */
public interface IPay extends IPlugin {

    void pay(PayParams params);

    /**
     * Extra text the order request carries as orderExt; null leaves it out.
     */
    String getOrderExtension();
}
