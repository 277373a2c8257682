/*
 * User plugin contract: login, logout, exit and role-data reporting that returns a boolean.
 */
package com.yq.fm.sdk.inter;

import com.yq.fm.sdk.bean.UserExtraData;

/**
 * User plugin (plugin type 1).
 */
public interface IUser extends IPlugin {

    void login();

    void logout();

    void exit();

    /**
     * 上报角色数据
     */
    boolean submitExtraData(UserExtraData extraData);
}
