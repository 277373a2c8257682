/*
 * Holds a user's anti-addiction state: the constructor turns the server's five int flags into
 * booleans and keeps the reminder interval array and server date string. After that, getters read
 * the values, and only the createTime and isAdult flags can be changed.
 */
package com.yq.fm.sdk.identify;

import org.json.JSONArray;

/**
 * Anti-addiction info from the identify server. The int flags arrive as 0/1 and are kept as
 * booleans (nonzero is true).
 */
public class IdentifyInfo {

    /**
     * 是否已实名认证
     */
    private boolean createTime;
    /**
     * 防沉迷开关
     */
    private boolean isSwitch;
    /**
     * 是否需要实名认证
     */
    private boolean isAuth;
    /**
     * 是否成年
     */
    private boolean isAdult;
    /**
     * 是否强制实名认证
     */
    private boolean forceAuth;
    /**
     * 防沉迷提醒时间点（秒）
     */
    private JSONArray interval;
    /**
     * 服务器日期
     */
    private String time;

    public IdentifyInfo(int createTime, int isSwitch, int isAuth, int isAdult, int forceAuth,
                        JSONArray interval, String time) {
        // Any nonzero value maps to true, so 2 or -1 count the same as 1, and only 0 is false.
        this.createTime = createTime != 0;
        this.isSwitch = isSwitch != 0;
        this.isAuth = isAuth != 0;
        this.isAdult = isAdult != 0;
        this.forceAuth = forceAuth != 0;
        // The array reference is stored, so getJsonArray hands back this same JSONArray object.
        this.interval = interval;
        this.time = time;
    }

    public boolean getCreateTime() {
        return createTime;
    }

    public void setCreateTime(boolean createTime) {
        this.createTime = createTime;
    }

    public boolean getIsSwitch() {
        return isSwitch;
    }

    /**
     * Same value as getIsSwitch.
     */
    public boolean isSwitch() {
        return isSwitch;
    }

    public boolean getIsAuth() {
        return isAuth;
    }

    public boolean getIsAdult() {
        return isAdult;
    }

    /**
     * Changes only this flag; the other fields stay as the constructor set them.
     */
    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public boolean getForceAuth() {
        return forceAuth;
    }

    public JSONArray getJsonArray() {
        return interval;
    }

    public String getDateString() {
        return time;
    }
}
