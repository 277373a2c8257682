package com.yq.fm.sdk.identify;

/**
 * Methods the identify H5 page calls on HWGameIDActivity.
 */
public interface JSInterface {

    /**
     * H5传过来的实名数据（JSON: IDNumber, name）
     */
    void analyzeFromH5(String jsonParams);

    /**
     * 关闭实名认证页面
     */
    void closeWindow();

    /**
     * 关闭防沉迷提醒页面
     */
    void closeFCMWindow();
}
