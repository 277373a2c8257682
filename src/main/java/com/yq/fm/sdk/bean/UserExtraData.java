/*
 * Holds role data that a game reports at points such as server selection, role creation, entering
 * the game, level-up, exit or VIP change, with dataType choosing the point from the TYPE
 * constants. Setters store values as given, with setUpdateTime only logging a warning for an
 * unexpected length. isRight gathers every problem it finds into one logged message before
 * answering whether the data may be reported.
 */
package com.yq.fm.sdk.bean;

import android.text.TextUtils;

import com.yq.fm.sdk.utils.LogUtils;

/**
 * 上传角色数据信息对象
 */
public class UserExtraData {

    /**
     * 选择服务器
     */
    public static final int TYPE_SELECT_SERVER = 1;
    /**
     * 创建角色
     */
    public static final int TYPE_CREATE_ROLE = 2;
    /**
     * 进入游戏
     */
    public static final int TYPE_ENTER_GAME = 3;
    /**
     * 等级提升
     */
    public static final int TYPE_LEVEL_UP = 4;
    /**
     * 退出游戏
     */
    public static final int TYPE_EXIT_GAME = 5;

    /**
     * VIP 等级变化
     */
    public static final int TYPE_VIP_UP = 6;

    /**
     * 数据类型
     */
    private int dataType;
    /**
     * 角色 ID
     */
    private String roleID;
    /**
     * 角色名
     */
    private String roleName;
    /**
     * 角色等级
     */
    private String roleLevel;
    /**
     * 服务器 ID
     */
    private int serverID;
    /**
     * 服务器名称
     */
    private String serverName;
    /**
     * 角色当前游戏币余额。
     */
    private int moneyNum;
    /**
     * 玩家VIP等级
     */
    private int vipLv;
    /**
     * 公会名称
     */
    private String unionName;
    /**
     * 角色创建时间
     */
    private long createTime;
    /**
     * 更新时间（精确到秒）
     */
    private long updateTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public int getVipLv() {
        return vipLv;
    }

    public void setVipLv(int vipLv) {
        this.vipLv = vipLv;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * The int overload widens to long, so both setters store the same value for any int such as
     * 1600000000.
     */
    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        // A long always yields a non-empty string, so only the length check matters: ten digits
        // such as 1700000000 pass quietly, while a 13-digit millisecond value logs the error;
        // either way the value is stored.
        String timeString = updateTime + "";

        if (TextUtils.isEmpty(timeString)) {
            LogUtils.e("updateTime (更新时间)为空");
        } else {
            if (timeString.length() != 10) {
                LogUtils.e("updateTime 不符合要求，当前updateTime 要求精确到秒（10位）");
            }
        }

        this.updateTime = updateTime;
    }

    /**
     * 检查上报数据格式是否正确
     *
     * @return true 格式正确，false 格式有误
     */
    public boolean isRight() {
        // Messages are appended so one call reports every failed rule; any non-empty message makes
        // the result false.
        String errorMsg = "";
        // Types 1 to 6 (TYPE_SELECT_SERVER to TYPE_VIP_UP) pass.
        if (dataType <= 0 || dataType > TYPE_VIP_UP) {
            errorMsg += "时间点类型对应不上;\n";
        }

        // All five strings must be non-empty; serverID, moneyNum, vipLv and updateTime are not
        // checked.
        if (TextUtils.isEmpty(roleID) || TextUtils.isEmpty(roleName) || TextUtils.isEmpty(roleLevel) || TextUtils.isEmpty(serverName) || TextUtils.isEmpty(unionName)) {
            errorMsg += "roleId、roleName、roleLevel、servername、unionName这些字段中，有字段值为空;\n";
        }
        String timeString = "" + createTime;
        // createTime must have at least 9 digits and exceed 1451577600: that value itself fails,
        // 1451577601 passes, and zero or a negative value fails.
        if (TextUtils.isEmpty(timeString) || timeString.length() < 9 || createTime <= 1451577600) {
            errorMsg += "角色创建时间不正确！";
        }

        boolean right = false;
        if (!TextUtils.isEmpty(errorMsg)) {
            LogUtils.e("UserExtraData", errorMsg);
        } else {
            right = true;
        }

        return right;
    }

    @Override
    public String toString() {
        // updateTime is left out of this text.
        return "UserExtraData{" +
                "dataType=" + dataType +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverID=" + serverID +
                ", serverName='" + serverName + '\'' +
                ", moneyNum=" + moneyNum +
                ", vipLv=" + vipLv +
                ", unionName='" + unionName + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
