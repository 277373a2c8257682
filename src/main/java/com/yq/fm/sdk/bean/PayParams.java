/*
 * Carries one purchase as plain fields with accessors; no setter checks its value. isRight is the
 * one place the fields are checked: it gathers every broken rule into a single logged message and
 * gives a yes or no. toString prints all fields for logs. YQFMPayAdapter.pay hands the whole
 * object to channelSdk.pay unchanged.
 */
package com.yq.fm.sdk.bean;

import android.text.TextUtils;

import com.yq.fm.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付参数对象. The game fills the product and role fields; OrderTask adds the order ID, pay way,
 * extension and notify URL from the order response.
 */
public class PayParams {

    /**
     * 商品 ID
     */
    private String productId;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品描述
     */
    private String productDesc;
    /**
     * 单价
     */
    private int price;
    /**
     * 购买数量
     */
    private int buyNum;
    /**
     * 角色当前游戏币余额
     */
    private int coinNum;
    /**
     * 服务器 ID
     */
    private String serverId;
    /**
     * 服务器名称
     */
    private String serverName;
    /**
     * 角色 ID
     */
    private String roleId;
    /**
     * 角色名
     */
    private String roleName;
    /**
     * 角色等级
     */
    private int roleLevel;
    /**
     * VIP 等级
     */
    private String vip;
    /**
     * 公会名称
     */
    private String union;
    /**
     * 扩展数据
     */
    private String extension;
    /**
     * 订单号
     */
    private String orderID;
    /**
     * 支付方式
     */
    private int payWay;
    /**
     * 支付回调地址
     */
    private String payNotifyUrl;
    /**
     * 兑换比例; 0 leaves it out of the order request.
     */
    private int ratio;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getUnion() {
        return union;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public int getRatio() {
        return ratio;
    }

    /**
     * 检查支付数据格式是否正确
     *
     * @return true 格式正确，false 格式有误
     */
    public boolean isRight() {
        // errorMsg starts empty and gains one line per broken rule. It stays empty only when every
        // check passes, and that alone decides the result.
        String errorMsg = "";
        // Names of the blank required string fields, gathered so they are reported together on one
        // line instead of one line each.
        List<String> emptyFields = new ArrayList<String>();
        // TextUtils.isEmpty treats null and "" alike, so a field never set fails the same as a
        // blank one. A string of spaces passes.
        if (TextUtils.isEmpty(productId)) {
            emptyFields.add("productId");
        }
        if (TextUtils.isEmpty(productName)) {
            emptyFields.add("productName");
        }
        if (TextUtils.isEmpty(roleId)) {
            emptyFields.add("roleId");
        }
        if (TextUtils.isEmpty(roleName)) {
            emptyFields.add("roleName");
        }
        if (TextUtils.isEmpty(serverId)) {
            emptyFields.add("serverId");
        }
        if (TextUtils.isEmpty(serverName)) {
            emptyFields.add("serverName");
        }
        // The names are joined with the Chinese list comma. With roleId and serverName blank, the
        // line reads roleId、serverName followed by the empty-field text.
        if (!emptyFields.isEmpty()) {
            errorMsg += TextUtils.join("、", emptyFields) + "字段值为空;\n";
        }
        // Zero and negative prices fail. Since price is an int that starts at 0, a price never set
        // also fails here.
        if (price <= 0) {
            errorMsg += "price（价格）必须大于0;\n";
        }
        // Same rule for buyNum. For example, price 600 with buyNum never set adds exactly this one
        // line.
        if (buyNum <= 0) {
            errorMsg += "buyNum（购买数量）必须大于0;\n";
        }

        // Every broken rule is collected first and logged as one message.
        boolean right = false;
        // For example, with all six required strings set, price 600 and buyNum 1, errorMsg stays
        // empty and the result is true even if productDesc, vip or union are null.
        if (!TextUtils.isEmpty(errorMsg)) {
            LogUtils.e("PayParams", errorMsg);
        } else {
            right = true;
        }

        // Fields outside the six strings, price and buyNum are never checked, so they may still be
        // null or 0 when this returns true.
        return right;
    }

    @Override
    public String toString() {
        // Prints every field, including the order fields. A null string shows as the word null
        // inside quotes, for example productId='null', so an unset field and the text "null" look
        // the same here.
        return "PayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price=" + price +
                ", buyNum=" + buyNum +
                ", coinNum=" + coinNum +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vip='" + vip + '\'' +
                ", union='" + union + '\'' +
                ", extension='" + extension + '\'' +
                ", orderID='" + orderID + '\'' +
                ", payWay=" + payWay +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", ratio=" + ratio +
                '}';
    }
}
