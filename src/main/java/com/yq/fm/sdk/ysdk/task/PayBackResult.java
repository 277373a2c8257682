package com.yq.fm.sdk.ysdk.task;

/**
 * The order a finished payment belongs to, sent by PayResultTask.
 */
public class PayBackResult {

    private String orderID;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
