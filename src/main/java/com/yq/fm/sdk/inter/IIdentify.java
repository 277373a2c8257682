/*
 * Identity-check plugin contract of type 7: start a check, then query verified and adult status.
 */
package com.yq.fm.sdk.inter;

public interface IIdentify extends IPlugin {

    int PLUGIN_TYPE=7;

    /**
     * 开始认证
     */
    void identify();

    /**
     * 是否认证
     * @return
     */
    boolean isIdentify();

    /**
     * 是否成人
     * @return
     */
    boolean isAudlt();
}
