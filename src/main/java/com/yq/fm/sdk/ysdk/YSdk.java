/*
 * Adapts the YSDK login and recharge APIs to the ChannelSdk contract that YQFMSDK drives. initSDK
 * reads channel parameters, then initSdk runs on the main thread: it forwards host lifecycle
 * events, registers the YSDK user listener and marks the state inited. Login uses a cached login
 * record when there is one; otherwise it opens YSDKLoginActivity, and handleYSDKLogin turns that
 * activity's result into a QQ or WX login. YSDK's answer then reaches onLogin, which stores the
 * session fields. pay starts a recharge only for payStatus 1, and a successful recharge sends
 * those session fields to finishOrderUrl.
 */
package com.yq.fm.sdk.ysdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.yq.fm.sdk.ChannelSdk;
import com.yq.fm.sdk.YQFMGameCenter;
import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.adapter.ActivityCallbackAdapter;
import com.yq.fm.sdk.bean.InitResult;
import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.bean.PayResult;
import com.yq.fm.sdk.bean.SDKParams;
import com.yq.fm.sdk.bean.UserExtraData;
import com.yq.fm.sdk.helper.AlertDialogHelper;
import com.yq.fm.sdk.utils.ActivityUtils;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.NetworkUtils;
import com.yq.fm.sdk.ysdk.activity.YSDKLoginActivity;
import com.yq.fm.sdk.ysdk.task.PayBackResult;
import com.yq.fm.sdk.ysdk.task.PayResultTask;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class YSdk extends ChannelSdk {
	
	static final String SDK_NAME="YSdk";
	/**
	 * Blocks a second launch of the login activity; it is set when the activity is started and
	 * cleared in handleYSDKLogin when the RC_YSDK_LOGIN result returns.
	 */
	private boolean isShowLoginAct=false;
	/**
	 * Session fields filled by a successful onLogin and read by getOrderExtension; before the
	 * first login the strings are null and appear as the text null in the joined string.
	 */
	private String openId;
	private String openKey;
	private String pf;
	private String payToken;
	private String pfKey;
	private String accessToken;
	private int platform;
	/**
	 * Result codes expected back from YSDKLoginActivity; handleYSDKLogin maps them to a QQ or WX
	 * login.
	 */
	public static final int RES_QQ=126;
	public static final int RES_WX=127;
	/**
	 * Request code passed to startActivityForResult and matched again in handleYSDKLogin.
	 */
	public static final int RC_YSDK_LOGIN=109;
	/**
	 * hideLoginButton detaches this view and clears it, and onLogin makes it visible again after a
	 * cancelled authorization.
	 */
	View vmLogin=null;
	private String finishOrderUrl; //订单校验回调的地址
	private String imgUrl;
	/**
	 * Multiplier from the ratio parameter; payWithYyb multiplies price by quantity by this value
	 * and divides by 10 to get the recharge amount.
	 */
	private int Ratio;
	private int Height; // 传给登录界面的高度
	public static final String LOG_TAG = "YSdk==>";
	private String YSDKVersion= "1.4.2";

	
	/**
	 * Creates YSdk on the first call and returns the same inherited instance afterwards.
	 */
	public static ChannelSdk getInstance() {
		if (instance == null)
			instance = new YSdk();
		return instance;
	}

	@Override
	public String[] initSDK(Activity activity, SDKParams sdkParams) {
		LogUtils.w(SDK_NAME, "initSDK");
		parseSDKParams(sdkParams);
		initSdk(activity);
		String[] methods={"login", "logout", "exit"};
		return methods;
		
	}
	
	@Override
	public void parseSDKParams(SDKParams sdkParams) {
		// Cleared so that the login activity can be opened again after a new init.
		isShowLoginAct=false;
		this.finishOrderUrl = sdkParams.getString("FinishOrderUrl");
		this.Height = sdkParams.getInt("height");
		this.imgUrl = sdkParams.getString("ImgUrl");
		this.Ratio = sdkParams.getInt("ratio");
		LogUtils.w(SDK_NAME, "parseSDKParams "+sdkParams.toString());
	}

	@Override
	public void initSdk(final Activity activity) {
		// A second call made while the first is still pending returns at once; once StateInited is
		// set, a later call runs initialization again.
		if (this.state == SDKState.StateIniting){
			return;
		}
		this.state = SDKState.StateIniting;
		// State becomes StateInited only inside this runnable, so isInited stays false until the
		// main thread has run it.
		YQFMSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// If a different activity is already held, its intent goes to YSDK and that held
				// activity is finished; in this branch state stays StateIniting and no init result
				// is reported.
				if(mActivity!=null && !mActivity.equals(activity))
				{
					Log.d(LOG_TAG,"Warning!Reduplicate game activity was detected.Activity will finish immediately.");
					YSDKApi.handleIntent(mActivity.getIntent());
					mActivity.finish();
				}
				else
				{
					mActivity = activity;
					// Installed before YSDKApi.onCreate, but every forwarded callback checks
					// isInited, so nothing reaches YSDK until state is set below.
					setAllSdkListenser();
					// A failure in onCreate is logged together with whether the activity is alive,
					// and initialization continues.
					try {
						YSDKApi.onCreate(mActivity);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtils.i((mActivity==null? "mActivity is null":(mActivity+(ActivityUtils.isActivityAlive(mActivity) ?" is alive":" is not alive"))));
					}
					setYSDKListenser();
					// Hands the launch intent to YSDK, the same way onNewIntent does later.
					YSDKApi.handleIntent(mActivity.getIntent());
					state = SDKState.StateInited;
					// Reports code 1 and then an InitResult built with false to the host.
					YQFMSDK.getInstance().onResult(1, "ysdk inited success.");
					InitResult result=new InitResult(false);
				    YQFMSDK.getInstance().onInitResult(result);
				}

			}
		});
    }
	
	@Override
	public void setAllSdkListenser() {
		LogUtils.w("YSdk", "setAllSdkListenser");
		YQFMSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
			@Override
			public void onRestart() {
				if(isInited()){
					LogUtils.w(SDK_NAME, "YSDKApi.onRestart(mActivity)");
					YSDKApi.onRestart(mActivity);
				}
			}
			@Override
			public void onResume() {
				if (isInited()) {
					LogUtils.w(SDK_NAME, "YSDKApi.onResume(mActivity)");
					YSDKApi.onResume(mActivity);	
				}	
			}
			@Override
			public void onPause() {
				if(isInited()){
					LogUtils.w(SDK_NAME, "YSDKApi.onPause(mActivity)");
					YSDKApi.onPause(mActivity);
				}
			}
			@Override
			public void onStop() {
				if(isInited()){
					LogUtils.w(SDK_NAME, "YSDKApi.onStop(mActivity)");
					YSDKApi.onStop(mActivity);
				}
			}
			@Override
			public void onDestroy() {
				if(isInited()){
					LogUtils.w(SDK_NAME, "YSDKApi.onDestroy(mActivity)");
					YSDKApi.onDestroy(mActivity);
				}
			}
			@Override
			public void onNewIntent(Intent intent) {
				if(isInited()){
					LogUtils.w(SDK_NAME, "onNewIntent "+((intent!=null)?intent.toString():"null"));
					YSDKApi.handleIntent(intent);
				}
			}
			@Override
			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				if(isInited()){
					LogUtils.w(SDK_NAME, "YSDKApi.onActivityResult(requestCode, resultCode, data)" + " requestCode="+requestCode + " resultCode="+resultCode+"data="+((data!=null)?data.toString():"null"));
					YSDKApi.onActivityResult(requestCode, resultCode, data);
					// Runs after YSDK has seen the result, so the login activity's own result code
					// is checked second.
					handleYSDKLogin(requestCode, resultCode);
				}				
			}
		});
	}

	/**
	 * Login notifications are acted on only while state is StateLogin, which is set before YSDK is
	 * asked to log in, so unsolicited notifications are ignored. Relation and wakeup notifications
	 * are only logged. Both Bugly callbacks return null, adding no extra crash data.
	 */
	private void setYSDKListenser(){
		YSDKApi.setUserListener(new UserListener(){
			@Override
			public void OnLoginNotify(UserLoginRet ret) {
				LogUtils.w(SDK_NAME, "OnLoginNotify(UserLoginRet ret)" + "  ret="+((ret!=null)?ret.toString():"null"));
				if (state.ordinal() == SDKState.StateLogin.ordinal())
				{
					onLogin(mActivity, ret);
				}
			}
			@Override
			public void OnRelationNotify(UserRelationRet ret) {
				LogUtils.w(SDK_NAME, "OnRelationNotify()" + "  ret="+((ret!=null)?ret.toString():"null"));
			}
			@Override
			public void OnWakeupNotify(WakeupRet ret) {
				LogUtils.w(SDK_NAME, "OnWakeupNotify()" + "  ret="+((ret!=null)?ret.toString():"null"));
			}
	
		});
		YSDKApi.setBuglyListener(new BuglyListener() {
			@Override
			public byte[] OnCrashExtDataNotify() {
				LogUtils.w(SDK_NAME, "setBuglyListener OnCrashExtDataNotify");
				return null;
			}

			@Override
			public String OnCrashExtMessageNotify() {
				LogUtils.w(SDK_NAME, "setBuglyListener OnCrashExtMessageNotify");
				return null;
			}
		});
	}

	@Override
	public void login() {
		LogUtils.w(SDK_NAME, "login -> changeLogin");
		YQFMGameCenter.onResume();
		changeLogin(mActivity);
	}
	
	// 有登录记录时直接登录，否则显示登录界面
	public void changeLogin(final Activity context) {
		// getLoginRecord fills this object in place, and a ret of 0 is taken as a usable record.
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		LogUtils.w(SDK_NAME, "changeLogin()" + "  UserLoginRet="+ret.toString());
		if( 0 == ret.ret )   // 有缓存
		{
			// Set before onLogin so that a listener notification arriving in the meantime is
			// handled too.
			state = SDKState.StateLogin;
			LogUtils.w(SDK_NAME, "changeLogin() -> onLogin");
			onLogin(context,ret);
		}
		else    // 没有缓存
		{
			showLoginButton(context);
		}
	}

	@SuppressLint("NewApi")
	private void showLoginButton(final Activity context) {
		if (isShowLoginAct) {
			Log.w("YSdk==>", "loginAct is showing");
		} else {
			LogUtils.w(SDK_NAME, "showLoginButton()");
			Intent intent = new Intent(context, YSDKLoginActivity.class);
			intent.putExtra("Height", Height);
			context.startActivityForResult(intent, RC_YSDK_LOGIN);
			isShowLoginAct = true;
		}
	}

	/**
	 * Does nothing before initialization and reports code 0 without network. Otherwise it reads
	 * the stored record: flag 0 on the matching platform goes straight to onLogin, and flag 0 on
	 * another platform starts a new YSDK login. Flag 3102 asks YSDK to log in with ePlatform.None,
	 * and any other flag logs out and logs in again on the chosen platform.
	 */
	public void login(final Activity context, boolean isQQ) {
		LogUtils.w(SDK_NAME, "login()" + "  isQQ:"+ isQQ);
		if(state.ordinal() >= SDKState.StateInited.ordinal())
		{
			if (!NetworkUtils.isConnected()) {
				YQFMSDK.getInstance().onResult(0,
						"The network now is unavailable");
			} else {
				// Must be set before any YSDKApi.login call, because OnLoginNotify ignores results
				// unless state is StateLogin.
				state = SDKState.StateLogin;
				UserLoginRet ret = new UserLoginRet();
				YSDKApi.getLoginRecord(ret);
				LogUtils.w(SDK_NAME, "login(final Activity context, boolean isQQ)."+ "  UserLoginRet:"+ ret.toString());
				if( ret.flag == 0 )
				{
					if(isQQ){
						if (ret.platform == ePlatform.QQ.val()){
							LogUtils.w(SDK_NAME, "login() -> eFlag.Succ -> isQQ -> onLogin(context, ret)");
							onLogin(context,ret);
						}
						else{
							LogUtils.w(SDK_NAME, "login() -> eFlag.Succ -> isQQ ->YSDKApi.login(ePlatform.QQ)");
							YSDKApi.login(ePlatform.QQ);
						}
					}
					else{
						if (ret.platform == ePlatform.WX.val()){
							LogUtils.w(SDK_NAME, "login() -> eFlag.Succ -> isWX -> onLogin(context, ret)");
							onLogin(context,ret);
						}
						else{
							LogUtils.w(SDK_NAME, "login() -> eFlag.Succ -> isWX ->YSDKApi.login(ePlatform.QQ)");
							// Example: a stored QQ record with isQQ false logs out first and then
							// requests a WX login.
							YSDKApi.logout();
							YSDKApi.login(ePlatform.WX);
						}	
					}
					
				}
				else if ( ret.flag == 3102 )
				{
					LogUtils.w(SDK_NAME, "login() -> eFlag.Login_CheckingToken -> YSDKApi.login(ePlatform.None)");
					YSDKApi.login( ePlatform.None );
				}
				else   // 登录态失效，重新登录授权
				{
					LogUtils.w(SDK_NAME, "login() -> 登录态失效，引导用户重新登录授权");
					YSDKApi.logout();
					if(isQQ){
						YSDKApi.login(ePlatform.QQ);
					}
					else{
						YSDKApi.login(ePlatform.WX);
					}
					
				}
			}	
		}
		
		
	}
	
    /**
     * Maps a login result's flag to host callbacks. Flag 0 stores the session, reports code 4 and
     * passes a query string to onLoginResult. The failure flags below report code 5, some with a
     * toast, and 3100 restarts changeLogin. Any other flag does nothing and leaves the state
     * unchanged.
     */
    private void onLogin(final Activity context, UserLoginRet ret ) 
    {
		 LogUtils.w(SDK_NAME, "onLogin()" + "  "+ ((ret!=null)?ret.toString():""));
		 switch(ret.flag)
		 {
		 	case 0:
		 	{
		 		LogUtils.w(SDK_NAME, "onLogin() -> eFlag.Succ");
		 		hideLoginButton();
		 		openId=ret.open_id;
		 		// openKey and accessToken both hold the access token.
		 		openKey=ret.getAccessToken();
				pf=ret.pf;
				pfKey=ret.pf_key;
				platform=ret.platform;
				accessToken=ret.getAccessToken();
				payToken=ret.getPayToken();
		 		// Example: platform 1, open_id A and access token K give
		 		// platform=1&openid=A&openkey=K&accessToken=K&platformVersion= followed by the
		 		// YQFM_SDK_VERSION_NAME parameter.
		 		String result = "platform="+platform+"&openid="+openId+"&openkey="+openKey+"&accessToken="+accessToken+"&platformVersion="+YQFMSDK.getInstance().getSDKParams().getString("YQFM_SDK_VERSION_NAME");
		 		LogUtils.w(SDK_NAME, "ysdk login success. platform: "+platform);
		 		YQFMSDK.getInstance().onResult(4, "ysdk login success !");
		 		// Leaving StateLogin makes later OnLoginNotify calls ignored until the next login
		 		// attempt.
		 		state = SDKState.StateLogined;
		 		YQFMSDK.getInstance().onLoginResult(result);
		 		break;
		 	}
			
			case 3101:
			{
				YQFMSDK.getInstance().onResult(5, "没实名注册");
	 			break;
			}
			
			case 3100:
	 		{
	 			changeLogin(context);
				break;
	 		}
			case 1001:   // 用户取消授权
			case 2002:
			{
				// Shows vmLogin again if it is still held, so the user can retry.
				if (vmLogin != null) {
					vmLogin.setVisibility(View.VISIBLE);
				}
				YQFMSDK.getInstance().onResult(5, "用户取消授权");
				Toast.makeText(context, "用户取消授权", Toast.LENGTH_SHORT).show();
				break;
			}
			case 2003:   // 用户拒绝微信授权
			{
				YQFMSDK.getInstance().onResult(5, "用户拒绝微信授权逻辑");
				Toast.makeText(context, "用户拒绝微信授权", Toast.LENGTH_SHORT).show();
				
				break;
			}
			case 2004:
			{
				YQFMSDK.getInstance().onResult(5, "登录失败");
				break;
			}
			
			case 1003:
			{
				YQFMSDK.getInstance().onResult(5, "登录失败");
				break;
			}
			
			case 1002:
			{
				YQFMSDK.getInstance().onResult(5, "登录失败");
				break;
			}
			
			case 1004:   //QQ未安装
			{
				YQFMSDK.getInstance().onResult(5, "QQ未安装");
				Toast.makeText(context, "QQ未安装", Toast.LENGTH_SHORT).show();
				break;
			}
			
			case 2000:   //微信未安装
			{
				YQFMSDK.getInstance().onResult(5, "微信未安装");
				Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
				break;
			}
			
			default:
			{
				break;
			}
		}
    } 
    
    /**
     * Does nothing when vmLogin is already null; otherwise it removes the view from its parent, if
     * it has one.
     */
    private void hideLoginButton() {
		if (vmLogin != null) {
			ViewGroup vmRoot = (ViewGroup)vmLogin.getParent();
			if (vmRoot != null) {
				vmRoot.removeView(vmLogin);
			}
			vmLogin = null;
		}
	}
	
    @Override
	public void pay(PayParams payParams) {
    	if ( !NetworkUtils.isConnected() )
		{
			YQFMSDK.getInstance().onResult(0, "The network now is unavailable");
		}
		else
		{
			int payWay=payParams.getPayWay();
			if(payWay==0){
				// A bad extension or a missing key keeps payWay at 0, which then takes the
				// non-removed branch.
				try {
					JSONObject extJson=new JSONObject(payParams.getExtension());
					payWay=extJson.getInt("payWay");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			if(payWay==2){
				LogUtils.w(SDK_NAME, "payWay:2 ,该支付方式已经被移除");
			}else{
				// payStatus: 0 支付成功  1 拉起支付 2 拉起支付失败  3 查询余额失败
				int payStatus=0;
				// A missing key or bad JSON leaves payStatus at 0, which only logs and starts no
				// recharge.
				try {
					JSONObject extJson=new JSONObject(payParams.getExtension());
					payStatus=extJson.getInt("payStatus");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if(payStatus==0){
					LogUtils.w(SDK_NAME, "支付成功");
				}else if(payStatus==1){
					LogUtils.w(SDK_NAME, "拉起支付");
					payWithYyb(mActivity,payParams);
				}else if(payStatus==2){
					LogUtils.w(SDK_NAME, "拉起支付失败");
				}else if(payStatus==3){
					LogUtils.w(SDK_NAME, "查询余额失败");
				}
				
			}
			
			
		}
		
	}
    
	/**
	 * Starts a YSDK recharge in zone 1, passing the app icon as PNG bytes and the order ID as the
	 * extension. Example: price 6, buyNum 2 and Ratio 100 give 6*2*100/10 = 120 as the amount.
	 */
	private void payWithYyb(final Activity context,final PayParams params) {
		LogUtils.w(SDK_NAME, "payWithYyb()");
		String zoneId = "1";
		String saveValue = (params.getPrice()*params.getBuyNum()*this.Ratio/10)+"";
		boolean isCanChange = false;
		byte[] appResData = null;
		// If the icon cannot be loaded, appResData stays null and is passed as null.
		Drawable appIcon = getAppIcon();
		if (appIcon != null) {
			Bitmap bmp;
			if (appIcon instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable) appIcon;
				bmp = bd.getBitmap();
			} else {
				// An adaptive or vector icon is drawn onto a bitmap of its own size.
				bmp = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bmp);
				appIcon.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
				appIcon.draw(canvas);
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			appResData = baos.toByteArray();
		}
		String ysdkExt = params.getOrderID();
		YSDKApi.recharge(zoneId, saveValue, isCanChange, appResData, ysdkExt, new PayListener(){
			@Override
			public void OnPayNotify(PayRet ret) {
				LogUtils.w(SDK_NAME, "onPayNotify "+" payret=" +((ret!=null)?ret.toString():"null"));
				// With ret 0, payState decides: 0 reports success, 1 reports cancel, 2 reports
				// failure, and any other state reports nothing.
				if (ret.ret == 0)
				{
					switch (ret.payState) 
					{
						case 0:
							YQFMSDK.getInstance().onResult(10, "pay success");
							// The host gets onPayResult first; PayResultTask then sends the
							// session extension and order ID to finishOrderUrl.
							PayResult pr=new PayResult();
							pr.setProductID(params.getProductId());
							pr.setProductName(params.getProductName());
							pr.setExtension(params.getExtension());
							YQFMSDK.getInstance().onPayResult(pr);
							String ext=getOrderExtension();
							PayResultTask payTask=new PayResultTask(finishOrderUrl,ext);
							PayBackResult payBackResult=new PayBackResult();
							payBackResult.setOrderID(params.getOrderID());
							LogUtils.w(SDK_NAME, "ysdk pay success");
							payTask.execute(payBackResult);
							break;
						case 1:
							YQFMSDK.getInstance().onResult(11, "pay cancel");
							break;
						case 2:
							YQFMSDK.getInstance().onResult(11, "pay fail");
							break;
					}
				}
				else
				{
					// Otherwise the flag decides: 4001 does nothing, 4002 shows a parameter-error
					// toast, and 3100 logs out of YSDK without telling the host. Any other flag
					// shows a generic toast.
					switch(ret.flag) {
						case 4001:
							break;
						case 4002:
							Toast.makeText(context, "支付失败，参数错误", Toast.LENGTH_LONG).show();
							break;
						case 3100:
							YSDKApi.logout();
							break;
						default:
							Toast.makeText(context, "支付异常", Toast.LENGTH_LONG).show();
							break;
					}
				}
			}
		});
	}

	@Override
	public void logout() {
		LogUtils.w(SDK_NAME, "logout()");
		YSDKApi.logout();
		YQFMSDK.getInstance().onLogout();
	}
	
	@Override
	public void exit() {
		// Delegates to AlertDialogHelper.exitDialog with null arguments; YSDK itself is not told
		// here.
		LogUtils.w(SDK_NAME, "exit()");
		AlertDialogHelper.exitDialog(null, null);
	}
	
	@Override
	public boolean submitExtraData(UserExtraData extraData) {
		return true;
	}
	
	@Override
	public String getOrderExtension()
	{
		String ext = "platform="+platform+"&openid="+openId+"&openkey="+openKey+"&pf="+pf+"&pfkey="
				+pfKey+"&pay_token="+payToken+"&accessToken="+accessToken;
		LogUtils.w(SDK_NAME, "getOrderExtension platform=" + platform);
		return ext;
	}
	
	/**
	 * True for StateInited and every state declared after it, so it depends on the declaration
	 * order of SDKState.
	 */
	public boolean isInited() {
		return state.ordinal()>=SDKState.StateInited.ordinal();
	}
	
	/**
	 * Handles only RC_YSDK_LOGIN: it clears the launch guard, RES_QQ and RES_WX start the matching
	 * login, and any other result code reports code 5.
	 */
	private void handleYSDKLogin(int requestCode,int resultCode) {
		LogUtils.w(SDK_NAME, "handleYSDKLogin() requestCode="+requestCode+", resultCode="+resultCode);
		if (requestCode == RC_YSDK_LOGIN) {
			isShowLoginAct = false;
			if (resultCode==RES_QQ) {
				login(mActivity, true);
			} else if (resultCode==RES_WX) {
				login(mActivity, false);
			} else {
				LogUtils.w(SDK_NAME, "ysdk login cancel. ");
				YQFMSDK.getInstance().onResult(5, "取消登录");
			}
		}
	}
	
	/**
	 * Loads the application icon through PackageManager and returns null if the package is not
	 * found; mActivity must already be set by initSdk.
	 */
	public Drawable getAppIcon() {
		Drawable appIcon = null;
		try {
			PackageManager pm = mActivity.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(
					mActivity.getPackageName(), 0);
			appIcon = info.loadIcon(pm);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appIcon;
	}
	
	

}
