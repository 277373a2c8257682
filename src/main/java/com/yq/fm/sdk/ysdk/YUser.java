/*
 * Creates the YSdk singleton, initializes it with the host's SDK parameters and registers the
 * methods it returns as supported; each override only passes through to the adapter.
 */
package com.yq.fm.sdk.ysdk;

import android.app.Activity;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.adapter.YQFMUserAdapter;
import com.yq.fm.sdk.bean.UserExtraData;

public class YUser extends YQFMUserAdapter {
	public YUser(Activity activity) {
		super(activity);
		channelSdk = YSdk.getInstance();
		String[] methods = channelSdk
				.initSDK(activity, YQFMSDK.getInstance().getSDKParams());
		setSupportedMethods(methods);
	}
	
	@Override
	public void login() {
		super.login();
	}
	
	@Override
	public void logout() {
		super.logout();
	}
	
	@Override
	public void exit() {
		super.exit();
	}

	@Override
	public boolean submitExtraData(UserExtraData extraData) {
		return super.submitExtraData(extraData);
	}
}
