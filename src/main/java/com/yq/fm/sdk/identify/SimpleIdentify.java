/*
 * Plugin that starts the identity check by opening HWGameIDActivity at the SDK's read-name URL,
 * and answers verified and adult queries from the SDK's shared identify info. Those flags are
 * written by HWGameIDActivity.parseAuthResult.
 */
package com.yq.fm.sdk.identify;

import android.content.Context;
import android.content.Intent;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.inter.IIdentify;
import com.yq.fm.sdk.utils.LogUtils;

public class SimpleIdentify implements IIdentify {

    /**
     * Used only to start the activity in identify.
     */
    private Context context;
    /**
     * 初始化方法
     * @param context
     */
    public SimpleIdentify(Context context){
        this.context = context;
    }

    /**
     * 是否支持这种方法
     * @param methodName
     * @return
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        // Claims support for every method name.
        return true;
    }

    /**
     * 启动认证
     */
    @Override
    public void identify() {

        LogUtils.d("开始实名认证", "url:" + YQFMSDK.getInstance().getURL(YQFMConstants.KEY_READNAME_URL));
        // Only the url extra is passed, so the activity reads fcm2 as -1 and closeWindow takes its
        // payment path.
        Intent intent = new Intent(context, HWGameIDActivity.class);
        intent.putExtra("url", YQFMSDK.getInstance().getURL(YQFMConstants.KEY_READNAME_URL));
        context.startActivity(intent);
    }

    /**
     * 是否成年
     * @return
     */
    @Override
    public boolean isAudlt() {
        // Returns false while the SDK holds no identify info.
        return YQFMSDK.getInstance().getIdentifyInfo() == null ? false : YQFMSDK.getInstance().getIdentifyInfo().getIsAdult();
    }

    /**
     * 是否认证
     * @return
     */
    @Override
    public boolean isIdentify() {
        // The verified flag is stored under the create-time accessor, and it reads false when no
        // identify info exists.
        return YQFMSDK.getInstance().getIdentifyInfo() == null ? false : YQFMSDK.getInstance().getIdentifyInfo().getCreateTime();
    }
}
