package com.yq.fm.sdk.adapter;

import android.app.Activity;

import com.yq.fm.sdk.ChannelSdk;
import com.yq.fm.sdk.bean.UserExtraData;
import com.yq.fm.sdk.inter.IUser;

import java.util.Arrays;

/**
 * User plugin that forwards every call to channelSdk, which the subclass sets in its constructor.
 */
public class YQFMUserAdapter implements IUser {

    protected ChannelSdk channelSdk;
    private String[] supportedMethods;

    public YQFMUserAdapter(Activity activity) {

    }

    /**
     * The method names isSupportMethod answers true for.
     */
    public void setSupportedMethods(String[] methods) {
        this.supportedMethods = methods;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.asList(supportedMethods).contains(methodName);
    }

    @Override
    public void login() {
        channelSdk.login();
    }

    @Override
    public void logout() {
        channelSdk.logout();
    }

    @Override
    public void exit() {
        channelSdk.exit();
    }

    @Override
    public boolean submitExtraData(UserExtraData extraData) {
        return channelSdk.submitExtraData(extraData);
    }
}
