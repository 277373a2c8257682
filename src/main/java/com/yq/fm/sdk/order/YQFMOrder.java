/*
 * Serializable holder for the fields of a successful order reply. It is built by
 * YQFMOrderUtils.parseOrderResult and copied into PayParams by OrderTask before payment.
 */
package com.yq.fm.sdk.order;

import java.io.Serializable;

public class YQFMOrder implements Serializable {
    private String account;
    private String cpOrderNo;
    /**
     * Raw string from the reply; when it is not empty, OrderTask parses it as JSON and takes the
     * notify URL from it instead of from notifyUrl.
     */
    private String extension;
    /**
     * Zero when the reply has no payWay key.
     */
    private int payWay;
    private String notifyUrl;

    public YQFMOrder() {
    }


    public YQFMOrder(String account, String cpOrderNo, String extension, int payWay, String notifyUrl) {
        this.account = account;
        this.cpOrderNo = cpOrderNo;
        this.extension = extension;
        this.payWay = payWay;
        this.notifyUrl = notifyUrl;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * Lists every field; OrderTask writes this string to the debug log.
     */
    @Override
    public String toString() {
        return "YQFMOrder{" +
                "account='" + account + '\'' +
                ", cpOrderNo='" + cpOrderNo + '\'' +
                ", extension='" + extension + '\'' +
                ", payWay=" + payWay +
                ", notifyUrl='" + notifyUrl + '\'' +
                '}';
    }
}
