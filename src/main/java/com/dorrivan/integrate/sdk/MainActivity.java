/*
 * Drives a test screen whose View-taking handlers call the DYBSDK facade for login, logout,
 * account switching, payment, role-data upload and ads, and show each callback result as a short
 * toast. onCreate initialises the SDK and registers a switch listener that starts a new login.
 * Every lifecycle override calls super first and then forwards the same event to DYBSDK. The back
 * key is caught in onKeyDown and routed through DYBSDK.exit, whose confirmation ends the process.
 * The role-data handlers differ only in the submit type they pass to setData, which both result
 * callbacks reuse to name the event.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.manager.DYBAdComponent;
import com.tencent.tmgp.zsqklxpr.R;

import java.util.Random;

@SuppressWarnings("deprecation")
/**
 * 应用主Activity
 * 
 */
public class MainActivity extends Activity {

	/**
	 * SDK callbacks call this from whatever thread they run on, and Toast must be shown from a
	 * Looper thread, so the work is posted to the UI thread.
	 */
	private void toast(final String msg) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * Only onAdShow reports anything; click, close and failure produce no message because their
	 * bodies are empty.
	 */
	public void bannerAd(View view) {
		DYBAdComponent.getInstance().showBannerAd(this, new DybBannerAdCallback() {
			@Override
			public void onAdShow() {
				toast("banner xianshi");
			}

			@Override
			public void onAdClicked() {

			}

			@Override
			public void onAdClosed(int reason) {

			}

			@Override
			public void onAdFailed(String errorMsg) {

			}
		});
	}

	/**
	 * Type 2 is the create-role event, as the setData callbacks label it.
	 */
	public void create(View view) {
		setData(2);
	}

	/**
	 * Type 1 is the enter-game event.
	 */
	public void entry(View view) {
		setData(1);
	}

	/**
	 * Type 4 only uploads an exit record; it does not close the activity or the process.
	 */
	public void exitGame(View view) {
		setData(4);
	}

	/**
	 * As with the banner, only a successful show is reported.
	 */
	public void insertAd(View view) {

		DYBAdComponent.getInstance().showInsertAd(this, new DybInsertAdCallback() {
			@Override
			public void onAdShow() {
				toast("insert show");
			}

			@Override
			public void onAdClicked() {

			}

			@Override
			public void onAdClosed(int reason) {

			}

			@Override
			public void onAdFailed(String errorMsg) {

			}
		});

	}

	/**
	 * Type 3 is the level-up event.
	 */
	public void levelup(View view) {
		setData(3);
	}

	/**
	 * On success the toast joins user id and token with an underscore, e.g. user 42 and token abc
	 * give "42_abc".
	 */
	public void login(View view) {
		DYBSDK.login(this, "", new GameLoginCallBack() {

			@Override
			public void loginSuccess(LoginResult loginResult) {
				toast("DYBSDK 登录成功！ " + loginResult.getUserId() + "_"
						+ loginResult.getToken());
			}

			@Override
			public void loginFail() {
				toast("DYBSDK 登录失败！");
			}
		});
	}

	public void logout(View view) {
		DYBSDK.logout(this, new GameLogoutCallback() {
			@Override
			public void onLogout() {
				toast("DYBSDK 账号退出成功!");
			}
		});
	}

	/**
	 * Forwarded after the default handling so the SDK sees every result delivered to this
	 * activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DYBSDK.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DYBSDK.onBackPressed();
	}

	/**
	 * The layout is set before initSDK, and DYBSDK.onCreate runs after initSDK, so the SDK is
	 * asked to initialise before it receives its first lifecycle event.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dyb_test_main_activity);
		DYBSDK.initSDK(this, new GameInitCallBack() {

			@Override
			public void initSuccess() {
				toast("DYBSDK 初始化成功！");
			}

			@Override
			public void initFail() {
				toast("DYBSDK 初始化失败，请退出重试！");
			}
		});
		DYBSDK.onCreate(savedInstanceState);
		// An account switch triggers login(null); null is accepted because login never reads its
		// View argument.
		DYBSDK.switchListener(this, new SDKSwitchCallBack() {

			@Override
			public void doSwitch() {
				toast("DYBSDK 切换账号!");
				//登出后重新登录
				login(null);
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DYBSDK.onDestroy();
	}

	/**
	 * Back is consumed by returning true, so the default back handling does not run here.
	 * DYBSDK.exit decides the outcome: didExit kills the process with System.exit(0), and
	 * cancelExit leaves the activity running. All other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DYBSDK.exit(this, new GameExitCallBack() {
				@Override
				public void didExit() {
					System.exit(0);
				}

				@Override
				public void cancelExit() {

				}
			});
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		DYBSDK.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DYBSDK.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		DYBSDK.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DYBSDK.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		DYBSDK.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		DYBSDK.onStop();
	}

	/**
	 * Builds a fixed sample order. The order id is a fresh random int in decimal, which may carry
	 * a minus sign. Money "1" is a whole-number string, as SDKImpl.pay parses it with
	 * Integer.parseInt.
	 */
	public void pay(View view) {
		PayParams playParam = new PayParams();
		int number = new Random().nextInt();
		playParam.setOrderId(String.valueOf(number));
		playParam.setServerId("2018");
		playParam.setServerName("班德尔城");
		playParam.setRoleId("666");
		playParam.setRoleLevel("999");
		playParam.setRoleName("李青");
		playParam.setExchangeRate("10");
		playParam.setRoleBalance("100");
		playParam.setRoleVIPLevel("10");
		playParam.setRoleParty("艾欧尼亚");
		playParam.setMoney("1");
		playParam.setCoinType("人民币");
		playParam.setProductId("1350");
		playParam.setProductName("10点劵");
		playParam.setProductDesc("获得10点劵");
		playParam.setCount(1); 
		// Holds Unix time in seconds; for example, 12345678 ms becomes "12345".
		playParam.setrExInfo(String.valueOf(System.currentTimeMillis() / 1000));


		// The transaction id arrives through its own callback, separate from the success, fail and
		// cancel outcomes.
		DYBSDK.startPay(this, playParam, new GameNewPayCallBack() {

			@Override
			public void paySuccess() {
				toast("DYBSDK 支付成功！");
			}

			@Override
			public void payFail() {
				toast("DYBSDK 支付失败！");
			}

			@Override
			public void payCancel() {
				toast("DYBSDK 支付取消！");
			}

			@Override
			public void payTransactionId(final String transactionId) {
				toast("DYBSDK 交易流水号：" + transactionId);
			}
		});
	}

	/**
	 * type is final so the anonymous callback can read it. Both callbacks switch on it to name the
	 * event, and a type outside 1–4 produces no toast. The try only covers exceptions thrown while
	 * building and submitting; results that arrive later through the callbacks are outside it.
	 */
	public void setData(final int type) {
		try {
			SubmitExtraDataParams params = new SubmitExtraDataParams();
			params.setRoleLevel("999");
			params.setRoleId("666");
			params.setRoleName("李青");
			params.setRoleVIPLevel("10");
			params.setRoleBalance("100");
			params.setSubmitType(type);
			params.setServerName("班德尔城");
			params.setServerId("2018");
			params.setSociety("艾欧尼亚");
			params.setrExInfo("" + (System.currentTimeMillis() / 1000L));
			DYBSDK.setData(this, params, new GameSetDataBack() {

				@Override
				public void setDataSuccess() {

					switch (type) {
					case 1:
						toast("DYBSDK 用户信息上传成功！ ENTER_GAME");
						break;
					case 2:
						toast("DYBSDK 用户信息上传成功！CREATE_ROLE");
						break;
					case 3:
						toast("DYBSDK 用户信息上传成功！ LEVEL_UP");
						break;
					case 4:
						toast("DYBSDK 用户信息上传成功！ EXIT");
						break;
					}

				}

				@Override
				public void setDataFail() {

					switch (type) {
					case 1:
						toast("DYBSDK 用户信息上传失败！ ENTER_GAME");
						break;
					case 2:
						toast("DYBSDK 用户信息上传失败！ CREATE_ROLE");
						break;
					case 3:
						toast("DYBSDK 用户信息上传失败！ LEVEL_UP");
						break;
					case 4:
						toast("DYBSDK 用户信息上传失败！ EXIT");
						break;
					}
				}
			});

		} catch (Exception e) {
			toast(e.toString());
		}
	}

	/**
	 * Reuses the login callback shape, so a switch reports its result exactly as a normal login
	 * does.
	 */
	public void switchAccount(View view) {
		DYBSDK.switchAccount(this, new GameLoginCallBack() {

			@Override
			public void loginSuccess(LoginResult loginResult) {
				toast("DYBSDK 登录成功！ " + loginResult.getUserId() + "_"
						+ loginResult.getToken());
			}

			@Override
			public void loginFail() {
				toast("DYBSDK 登录失败！");
			}
		});
	}

	/**
	 * Only completed playback is reported; show, click, close and failure are silent.
	 */
	public void videoAd(View view) {
		DYBAdComponent.getInstance().showVideoAd(this, new DybVideoAdCallback() {
			@Override
			public void onAdShow() {

			}

			@Override
			public void onAdClicked() {

			}

			@Override
			public void onAdClosed(int reason) {

			}

			@Override
			public void onAdComplete() {
				toast("shiping 播放完成");
			}

			@Override
			public void onAdFailed(String errorMsg) {

			}
		});
	}

}
