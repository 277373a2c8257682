/*
 * Adapts the integration layer's calls to YQFMGameCenter. Init registers one shared listener and
 * hooks activity lifecycle forwarding, while login, logout, pay, setData and exit become the
 * matching YQFMGameCenter calls. Results come back asynchronously through mSDKListener, which
 * relays them to SDKHelper or, for a successful auth, packs uid and token into JSON for
 * UserManager. The class is a lazily created singleton. Pay and setData turn the string fields of
 * the game's parameter beans into the channel bean's numeric fields.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.helper.SDKHelper;
import com.yq.fm.sdk.YQFMGameCenter;
import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.YQFMSDKListener;
import com.yq.fm.sdk.bean.InitResult;
import com.yq.fm.sdk.bean.PayResult;
import com.yq.fm.sdk.bean.UToken;
import com.yq.fm.sdk.bean.UserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKImpl {

	protected static final String TAG = "SDKImpl";

	private static SDKImpl mInstance;

	/**
	 * The null check is unsynchronized, so a single instance is guaranteed only when calls come
	 * from one thread.
	 */
	public static SDKImpl getInstance() {
		if (mInstance == null) {
			mInstance = new SDKImpl();
		}

		return mInstance;
	}

	/**
	 * Set only by initSDK(Activity, SDKConfigData). If initSDK(Activity) is called alone, it stays
	 * null and the auth handler passes null on to UserManager.
	 */
	private Activity mContext;

	/**
	 * Each override calls super first, then relays the result.
	 */
	private YQFMSDKListener mSDKListener = new YQFMSDKListener() {

		@Override
		public void onAuthResult(UToken token) {
			super.onAuthResult(token);
			// On success, the numeric uid becomes a string and is passed along with uToken; on
			// failure, SDKHelper.loginFail is called.
			if (token.isSuc()) {
				String uid = String.valueOf(token.getUid());
				String openId = token.getuToken();
				onSDKLoginSuccess(mContext, uid, openId);
			} else {
				SDKHelper.loginFail();
			}
		}

		@Override
		public void onExitResult() {
			super.onExitResult();
			// An exit result always terminates the process.
			System.exit(0);
		}

		@Override
		public void onInitResult(InitResult result) {
			super.onInitResult(result);
			// onResult code 1 also calls SDKHelper.initSuccess, so init success can be reported
			// through either path.
			SDKHelper.initSuccess();
		}

		@Override
		public void onLogout() {
			super.onLogout();
			SDKHelper.onLogout();
		}

		@Override
		public void onPayResult(PayResult result) {
			super.onPayResult(result);
			// Relays to SDKHelper.paySuccess with null; the PayResult itself is not read here.
			SDKHelper.paySuccess(null);
		}

		@Override
		public void onResult(int code, String msg) {
			super.onResult(code, msg);
			Log.e(TAG, "onResult(); code=" + code + ", msg=" + msg);
			// Codes 1, 2 and 5 drive the init and login-failure outcomes. Codes 4, 8 and 33 are
			// only logged, since login success reaches the game through onAuthResult instead. Any
			// other code is covered only by the Log.e above.
			switch (code) {
			case 1:
				SDKHelper.initSuccess();
				break;
			case 2:
				SDKHelper.initFail();
				break;
			case 4:
				Log.d(TAG, "onResult 登录成功");
				break;
			case 5:
				Log.d(TAG, "onResult 登录失败");
				SDKHelper.loginFail();
				break;
			case 8:
				Log.d(TAG, "onResult 注销成功");
				break;
			case 33:
				Log.d(TAG, "onResult 退出成功");
				break;

			}
		}
	};

	/**
	 * The activity is not used; the outcome arrives through onExitResult.
	 */
	public void exit(Activity activity) {
		YQFMGameCenter.exit();
	}

	/**
	 * The listener is registered before init so that any result init reports reaches mSDKListener.
	 */
	public void initSDK(Activity activity) {
		YQFMGameCenter.setSDKListener(mSDKListener);
		YQFMGameCenter.init(activity);

		// Called here because the activity callback below has no onCreate override.
		YQFMGameCenter.onCreate();

		// Most events go to YQFMGameCenter before super, but onConfigurationChanged calls super
		// first.
		SDKDYB.getInstance().setActivityCallback(new ActivityListenerAdapter() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				YQFMGameCenter.onActivityResult(requestCode, resultCode, data);
				super.onActivityResult(requestCode, resultCode, data);
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				super.onConfigurationChanged(newConfig);
				YQFMGameCenter.onConfigurationChanged(newConfig);
			}

			@Override
			public void onDestroy() {
				YQFMGameCenter.onDestroy();
				super.onDestroy();
			}

			@Override
			public void onNewIntent(Intent intent) {
				YQFMGameCenter.onNewIntent(intent);
				super.onNewIntent(intent);
			}

			@Override
			public void onPause() {
				YQFMGameCenter.onPause();
				super.onPause();
			}

			@Override
			public void onRestart() {
				YQFMGameCenter.onRestart();
				super.onRestart();
			}

			@Override
			public void onResume() {
				YQFMGameCenter.onResume();
				super.onResume();
			}

			@Override
			public void onStart() {
				YQFMGameCenter.onStart();
				super.onStart();
			}

			@Override
			public void onStop() {
				YQFMGameCenter.onStop();
				super.onStop();
			}
		});
	}

	/**
	 * Stores the activity for the auth handler before running the init sequence.
	 */
	public void initSDK(Activity context, SDKConfigData data) {
		mContext = context;
		parseSDKParams(data);
		initSDK(context);
	}

	/**
	 * The result arrives asynchronously through onAuthResult or onResult.
	 */
	public void login(Activity activity) {
		YQFMGameCenter.login();
	}

	public void logout(Activity activity) {
		YQFMGameCenter.logout();
	}

	/**
	 * Builds JSON such as {"uid":"42","token":"abc"} and passes the string to UserManager.login.
	 * If a JSONException occurs, it is only printed and UserManager is not called.
	 */
	private void onSDKLoginSuccess(Activity activity, String uid, String token) {
		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put("uid", uid);
			jsObject.put("token", token);
			UserManager.getInstance().login(jsObject.toString(), activity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseSDKParams(SDKConfigData sdkData) {

	}

	/**
	 * Quantity is fixed at 1, and the coin count is taken from the role balance. Unlike money, a
	 * non-numeric role balance or role level throws NumberFormatException to the caller instead of
	 * showing a toast.
	 */
	public void pay(Activity activity, PayParams payParam) {
		com.yq.fm.sdk.bean.PayParams qqParams = new com.yq.fm.sdk.bean.PayParams();
		qqParams.setBuyNum(1);
		qqParams.setCoinNum(Integer.parseInt(payParam.getRoleBalance()));
		// The game's order id travels in the extension field.
		qqParams.setExtension(payParam.getOrderId());
		int price;
		try {
			price = Integer.parseInt(payParam.getMoney());
		} catch (Exception e) {
			showToast(activity, "订单金额获取失败，请联系运营人员~");
			return;
		}
		// Whole units are scaled by 100, so money "1" is sent as 100. A value such as "0.5" fails
		// the parse above, and no order is placed.
		qqParams.setPrice(price * 100);
		qqParams.setProductId(payParam.getProductId());
		qqParams.setProductName(payParam.getProductName());
		qqParams.setProductDesc(payParam.getProductDesc());
		qqParams.setRoleId(payParam.getRoleId());
		qqParams.setRoleLevel(Integer.parseInt(payParam.getRoleLevel()));
		qqParams.setRoleName(payParam.getRoleName());
		qqParams.setServerId(payParam.getServerId());
		qqParams.setServerName(payParam.getServerName());
		qqParams.setVip(payParam.getRoleVIPLevel());
		qqParams.setUnion("无");
		YQFMGameCenter.orderAndPay(qqParams);
	}

	/**
	 * With a null activity, the message is dropped silently.
	 */
	private void showToast(final Activity activity, final String msg) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * The role ID comes from YQFMSDK's current UToken uid, not from params.getRoleId. Numeric
	 * fields use Integer.parseInt and throw on non-digit text. The create time is read from
	 * rExInfo, which MainActivity fills with epoch seconds.
	 */
	public void setData(Activity activity, SubmitExtraDataParams params) {
		UserExtraData data = new UserExtraData();
		data.setRoleID(YQFMSDK.getInstance().getUToken().getUid() + "");
		data.setMoneyNum(Integer.parseInt(params.getRoleBalance()));
		data.setRoleLevel(params.getRoleLevel());
		data.setRoleName(params.getRoleName());
		data.setServerID(Integer.parseInt(params.getServerId()));
		data.setServerName(params.getServerName());
		data.setUnionName("无");
		data.setVipLv(Integer.parseInt(params.getRoleVIPLevel()));
		data.setCreateTime(Integer.parseInt(params.getrExInfo()));
		// Map the submit type to the channel SDK's data type
		switch (params.getSubmitType()) {
		case 1:
			data.setDataType(UserExtraData.TYPE_ENTER_GAME);
			break;
		case 2:
			data.setDataType(UserExtraData.TYPE_CREATE_ROLE);
			break;
		case 3:
			data.setDataType(UserExtraData.TYPE_LEVEL_UP);
			break;
		case 4:
			data.setDataType(UserExtraData.TYPE_EXIT_GAME);
			break;
		}
		// A submit type outside 1–4 reaches this point with no data type set.
		YQFMGameCenter.submitExtraData(data);
	}

	/**
	 * Only logs out; any fresh login has to be started separately.
	 */
	public void switchAccount(Activity activity) {
		YQFMGameCenter.logout();
	}
}
