/*
 * Bridges a Unity game to the DYBSDK. Each activity lifecycle and system callback is forwarded to
 * the matching DYBSDK hook, and public methods called from Unity script (doInit, login, pay,
 * setData, real-name checks, exit, logout, account switch) start SDK flows, mostly posted to the
 * UI thread. Results go back through sendCallback as UnitySendMessage calls; the target object and
 * method names are static fields that doInit replaces. SDK init starts in onCreate, and its
 * outcome is held until doInit asks for it. Message payloads are short strings whose first
 * character tells Unity which outcome occurred.
 */
package fltx.colorful.com;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameRealNameCallBack;
import com.dorrivan.integrate.callback.GameRealNameInfoCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    /**
     * 0 means init succeeded and 1 means it failed. It starts at -1 until the SDK's init callback
     * arrives; a doInit that comes earlier leaves initWaiting set and the callback answers Unity.
     */
    private int InitSuccess = -1;
    private boolean initWaiting = false;
    /**
     * Every bridge log goes to the "DYB" tag at debug level; it is static so anonymous callbacks
     * can use it.
     */
    static public void nativeLog(String content){
        Log.d("DYB",content);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each lifecycle override calls super first and then the DYBSDK hook of the same name;
        // here the SDK also receives the bundle before onCreateActivity starts its initialization.
        DYBSDK.onCreate(bundle);
        this.onCreateActivity(bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DYBSDK.onStart();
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
    protected void onPause() {
        super.onPause();
        DYBSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DYBSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DYBSDK.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DYBSDK.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DYBSDK.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: //keyCode值为24 音量增大，系统媒体控制音量
                // Volume keys change the music stream directly and show the system volume UI; the
                // key is then consumed by returning true below.
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                // 调高媒体音量(注意AudioManager.STREAM_MUSIC代表系统媒体类型)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN: //keyCode值为25 音量减小
                AudioManager audioManager2 = (AudioManager) getSystemService(AUDIO_SERVICE);
                // 调低媒体音量(注意AudioManager.STREAM_MUSIC代表系统媒体类型)
                audioManager2.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_BACK: //keyCode值为4 退出键
                // Back opens the SDK's exit flow instead of closing the activity; a confirmed exit
                // sends "1" to Unity's exit method, and a cancel sends nothing.
                DYBSDK.exit(this, new GameExitCallBack() {
					@Override
					public void didExit() {
	                    MainActivity.sendCallback(CALLBACK_Exit,"1");
					}
					@Override
					public void cancelExit() {
					}
				});
                break;
            default:
                // Only the two volume keys and back are consumed; every other key goes to
                // UnityPlayerActivity.
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DYBSDK.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DYBSDK.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * The init outcome is stored here. Unity receives it when it calls doInit, or here when doInit
     * came first.
     */
    private void onCreateActivity(Bundle bundle) {
        // Success stores 0 and failure stores 1 in InitSuccess. If doInit has already run and set
        // initWaiting, the flag is cleared and Unity gets the same "0" or "1" at once.
        DYBSDK.initSDK(this, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                InitSuccess = 0;
                nativeLog("Init success！");
                if (initWaiting) {
                    initWaiting = false;
                    sendCallback(CALLBACK_INIT, "0");
                }
            }
            @Override
            public void initFail() {
                InitSuccess =1;
                nativeLog("Init fail");
                if (initWaiting) {
                    initWaiting = false;
                    sendCallback(CALLBACK_INIT, "1");
                }
            }
        });

        // Crash reporting is set up with the app ID held in buglyIDforAndroid, after SDK init has
        // been requested.
        CrashReport.initCrashReport(getApplicationContext(), buglyIDforAndroid, false);
    }
    /**
     * Static so that SDK callbacks can reach Unity without a reference to the activity. The target
     * names come from the CALLBACK_* fields, which hold their defaults until doInit overwrites
     * them, and a null message is sent as "".
     */
    public static void sendCallback(String method,String msg)
    {
        if(msg == null)
            msg = "";
        UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, method, msg);
    }
    public String GetAppid(){
        // appid starts as "1" and is overwritten by each successful login or account switch.
        return appid;
    }
    public String GetAdvChannel(){
        // AdvChannel and SubChannel stay "" until a login succeeds; switchAccount does not update
        // them.
        return AdvChannel;
    }
    public String GetSubChannel(){
        return SubChannel;
    }
    public void SetBuglyVersion(String version)
    {
        // Only the empty string is skipped; a null version passes this check and goes on to
        // setAppVersion.
        if(!"".equals(version))
            CrashReport.setAppVersion(getApplicationContext(), version);
    }

    public void doInit( String gameObjectName,
                        String initCallbackMethod,
                        String loginCallbackMethod,
                        String logoutCallbackMethod,
                        String payCallbackMethod,
                        String exitCallbackMethod,
                        String quitLogCallBackMethod,
                        String RealNameCallBack)
    {
        // Names are stored before the runnable is posted, so every callback sent after this call,
        // including the init replay below, targets the names Unity supplied.
        CALLBACK_GAMEOBJECT_NAME = gameObjectName;
        CALLBACK_INIT = initCallbackMethod;
        CALLBACK_LOGIN = loginCallbackMethod;
        CALLBACK_LOGOUT = logoutCallbackMethod;
        CALLBACK_PAY = payCallbackMethod;
        CALLBACK_Exit = exitCallbackMethod;
        CALLBACK_QUITLOG = quitLogCallBackMethod;
        CALLBACK_REALNAME = RealNameCallBack;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replays a stored init result: 0 sends "0" and 1 sends "1". At -1 the SDK has not
                // answered yet, so initWaiting lets the init callback answer later.
                if (InitSuccess == 0){
                    MainActivity.sendCallback(CALLBACK_INIT,"0");
                    MainActivity.nativeLog("DYBSDK init callback success！");
                }else if (InitSuccess == 1) {
                    MainActivity.nativeLog("DYBSDK init callback fail！");
                    MainActivity.sendCallback(CALLBACK_INIT, "1");
                } else {
                    initWaiting = true;
                }

                // A switch started from inside the SDK reaches Unity as "0" on the logout method.
                // The listener is registered again on every doInit call.
                DYBSDK.switchListener(MainActivity.this, new SDKSwitchCallBack() {
                    @Override
                    public void doSwitch() {
                        nativeLog("DYBSDK switchListener");
                        sendCallback(CALLBACK_LOGOUT,"0");
                    }
                });
            }
        });

    }

    public static String ProductId = "wqyry";
    public void OpenRegisterRealNamePanel(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Registration failure sends "0" and success sends "1" to the real-name method;
                // the SDK's error code and success string are not forwarded.
                DYBSDK.registerRealName(MainActivity.this, new GameRealNameCallBack() {
                    @Override
                    public void onFail(int i, String s) {
                        nativeLog("Get RealName Info Fail");
                        sendCallback(CALLBACK_REALNAME,"0");
                    }
                    @Override
                    public void onSuccess(String s) {
                        nativeLog("Get RealName Info Success");
                        sendCallback(CALLBACK_REALNAME,"1");
                    }
                });
            }
        });
    }
    public void GetRealNameInfo(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shares the real-name method with registration. Failure sends "0", and success
                // sends "2" followed by the type number, so type 1 arrives as "21".
                DYBSDK.getRealNameInfo(MainActivity.this, new GameRealNameInfoCallBack() {
                    @Override
                    public void onFail() {
                        nativeLog("Get RealName Info Fail");
                        sendCallback(CALLBACK_REALNAME,"0");
                    }
                    @Override
                    public void onSuccess(int type, final String s) {
                        nativeLog("Get RealName Info Success，type ="+type);
                        //回调
                        sendCallback(CALLBACK_REALNAME,"2"+type);
                    }
                });
            }
        });
    }

    public void exitGame()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
				// Same exit flow as the back key, but started on the UI thread for calls coming
				// from Unity.
				DYBSDK.exit(MainActivity.this, new GameExitCallBack() {
					@Override
					public void didExit() {
	                    sendCallback(CALLBACK_Exit,"1");
					}
					@Override
					public void cancelExit() {
					}
				});
            }
        });

    }

	public void launchMarket() {
		// Not posted to the UI thread; it runs on whatever thread Unity calls from.
		DYBSDK.launchMarket(this);
	}

    public static String appid = "1";
    public static String AdvChannel = "";
    public static String SubChannel = "";
    public void login( )
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeLog("call login");
                // The SDK shows its own login UI; the empty string is passed through as given.
                DYBSDK.login(MainActivity.this,"",new GameLoginCallBack() {

                    @Override
                    public void loginSuccess(LoginResult loginResult) {
                        nativeLog("======== login success ========");
                        nativeLog("advChannel "+loginResult.getAdvChannel());
                        nativeLog("subChannel "+loginResult.getSubChannel());
                        nativeLog("sdkVersion "+loginResult.getSdkVersion());
                        nativeLog("thirdAppId "+loginResult.getThirdAppId());
                        nativeLog("userId"+loginResult.getUserId());
                        nativeLog("token "+loginResult.getToken());
                        nativeLog("thirdAccoutId "+loginResult.getThirdAccoutId());
                        nativeLog("===============================");
                        // A success sends two messages to the login method in order: "9" plus the
                        // user ID, then "0" plus the token. User 123 with token abc gives "9123"
                        // then "0abc"; failure sends "1".
                        appid = loginResult.getAppId();
                        sendCallback(CALLBACK_LOGIN, "9"+loginResult.getUserId());
                        sendCallback(CALLBACK_LOGIN, "0"+loginResult.getToken());
                        // The channel values are stored after both messages have been sent and are
                        // only set here.
                        AdvChannel = String.valueOf(loginResult.getAdvChannel());
                        SubChannel = String.valueOf(loginResult.getSubChannel());
                    }

                    @Override
                    public void loginFail() {
                        nativeLog("login fail");
                        sendCallback(CALLBACK_LOGIN,"1");
                    }
                });
            }
        });
    }

    /**
     * Defaults used by sendCallback until doInit supplies Unity's own object and method names.
     */
    static public String CALLBACK_GAMEOBJECT_NAME = "ThirdPartyObj";
    static public String CALLBACK_INIT = "initCallbackMethod";
    static public String CALLBACK_LOGIN = "loginCallbackMethod";
    static public String CALLBACK_LOGOUT = "logoutCallbackMethod";
    static public String CALLBACK_PAY = "payCallBackMethod";
    static public String CALLBACK_Exit = "exitCallbackMethod";
    static public String CALLBACK_QUITLOG = "quitLogCallBackMethod";
    /**
     * payParam and dataParam keep the last parameters built; each posted runnable uses the
     * parameters of its own call.
     */
    static public String CALLBACK_REALNAME = "RealNameCallBack";
    public static PayParams payParam = null;
    public static SubmitExtraDataParams dataParam = null;
    public static String buglyIDforAndroid = "YOUR_BUGLY_APP_ID";
    public void pay(String data)
    {
        nativeLog("call pay");
        try {
            nativeLog("data: "+data);

            // Every field falls back to "" when its key is missing or JSON null, and getString
            // also returns numbers as text, so {"money":6} gives "6".
            JSONObject json_data = new JSONObject(data);
            String orderId = "";
            if(!json_data.isNull("orderId"))
                orderId = json_data.getString("orderId");

            String serverId = "";
            if(!json_data.isNull("serverId"))
                serverId = json_data.getString("serverId");

            String serverName = "";
            if(!json_data.isNull("serverName"))
                serverName = json_data.getString("serverName");

            String roleId = "";
            if(!json_data.isNull("roleId"))
                roleId = json_data.getString("roleId");

            String roleLevel = "";
            if(!json_data.isNull("roleLevel"))
                roleLevel = json_data.getString("roleLevel");

            String roleName = "";
            if(!json_data.isNull("roleName"))
                roleName = json_data.getString("roleName");

            String exchangeRate = "";
            if(!json_data.isNull("exchangeRate"))
                exchangeRate = json_data.getString("exchangeRate");

            String roleBalance = "";
            if(!json_data.isNull("roleBalance"))
                roleBalance = json_data.getString("roleBalance");

            String vipLevel = "";
            if(!json_data.isNull("vipLevel"))
                vipLevel = json_data.getString("vipLevel");

            String society = "";
            if(!json_data.isNull("society"))
                society = json_data.getString("society");

            String money = "";
			if(!json_data.isNull("money"))
            	money = json_data.getString("money");

            String coinType = "";
			if(!json_data.isNull("coinType"))
            	coinType = json_data.getString("coinType");

            String productId = "";
			if(!json_data.isNull("productId"))
            	productId = json_data.getString("productId");

            String productName = "";
			if(!json_data.isNull("productName"))
            	productName = json_data.getString("productName");

            String productDes = "";
			if(!json_data.isNull("productDes"))
            	productDes = json_data.getString("productDes");

            // count is read as text and then parsed, so "3" and 3 both give 3. Non-numeric text
            // throws NumberFormatException, which the JSONException handler below does not catch,
            // so it reaches the caller.
            int count = 0;
			if(!json_data.isNull("count"))
            	 count = Integer.valueOf(json_data.getString("count"));

            String extraInfo = "";
			if(!json_data.isNull("extraInfo"))
           	 extraInfo = json_data.getString("extraInfo");

            nativeLog("society: "+society);

            PayParams payParams = new PayParams();
            payParams.setOrderId(orderId);                      //订单id
            payParams.setServerId(serverId);                    //角色区服id
            payParams.setServerName(serverName);                //角色区服名称
            payParams.setRoleId(roleId);                        //角色id
            payParams.setRoleLevel(roleLevel);                  //角色等级
            payParams.setRoleName(roleName);                    //角色名称
            payParams.setExchangeRate(exchangeRate);            //汇率
            payParams.setRoleBalance(roleBalance);              //角色余额
            payParams.setRoleVIPLevel(vipLevel);                //vip等级
            payParams.setRoleParty(society);                    //帮派
            payParams.setMoney(money);                          //价格
            payParams.setCoinType(coinType);                    //货币类型
            payParams.setProductId(productId);                  //物品id
            payParams.setProductName(productName);              //物品名称
            payParams.setProductDesc(productDes);               //物品描述
            payParams.setCount(count);                          //数量
            payParams.setrExInfo(extraInfo);        //额外信息

            payParam = payParams;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // All four pay outcomes, including the transaction ID, are only written to the
                    // log; no message goes to Unity from here.
                    DYBSDK.startPay(MainActivity.this, payParams, new GameNewPayCallBack() {
                        @Override
                        public void payCancel() {
                            nativeLog ("pay callback cancel");
                        }

                        @Override
                        public void payFail() {
                            nativeLog("pay callback fail");
                        }

                        @Override
                        public void paySuccess() {
                            nativeLog("pay callback success");
                        }

                        @Override
                        public void payTransactionId(String payID) {
                            nativeLog("pay callback transactionId: "+payID );
                        }
                    });
                }
            });

        }catch (JSONException e) {
            // Malformed JSON is printed, and no payment is started.
            e.printStackTrace();
        }
    }
	
	public void logout()
    {
        // Called on the caller's thread without posting; when the SDK reports a logout, "1" goes
        // to the quit-log method.
        DYBSDK.logout(MainActivity.this,new GameLogoutCallback() {
            @Override
            public void onLogout() {
                nativeLog("call logout");
                sendCallback(MainActivity.CALLBACK_QUITLOG, "1");
            }
        });
    }

    public void switchAccount(){
        nativeLog("call switchAccount");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success sends "9" plus the user ID and then "2" plus the token, so Unity can
                // tell a switch from a fresh login (which sends "0" plus the token). Failure sends
                // "1", as login does.
                DYBSDK.switchAccount(MainActivity.this, new GameLoginCallBack() {
                    @Override
                    public void loginSuccess(LoginResult loginResult) {
                        appid = loginResult.getAppId();
                        nativeLog("switchAccount success " + loginResult.getUserId() + "_" + loginResult.getToken() + "_" + loginResult.getAppId());
                        sendCallback(CALLBACK_LOGIN, "9" + loginResult.getUserId());
                        sendCallback(CALLBACK_LOGIN, "2" + loginResult.getToken());
                    }

                    @Override
                    public void loginFail() {
                        nativeLog("switchAccount fail");
                        sendCallback(CALLBACK_LOGIN, "1");
                    }
                });
            }
        });
    }
	
	public void setData(String data)
    {
        try {
            JSONObject json_data = new JSONObject(data);

            // Missing dataType leaves -1; the value is read as text and parsed, so "2" or 2 both
            // give 2, and non-numeric text throws past the JSONException handler.
            int dataType = -1;
            if(!json_data.isNull("dataType"))
                dataType = Integer.valueOf(json_data.getString("dataType"));

            String roleLevel = "";
            if(!json_data.isNull("roleLevel"))
                roleLevel = json_data.getString("roleLevel");

            String roleId = "";
            if(!json_data.isNull("roleId"))
                roleId = json_data.getString("roleId");

            String roleName = "";
            if(!json_data.isNull("roleName"))
                roleName = json_data.getString("roleName");

            String vipLevel = "";
            if(!json_data.isNull("vipLevel"))
                vipLevel = json_data.getString("vipLevel");

            String roleBalance = "";
            if(!json_data.isNull("roleBalance"))
                roleBalance = json_data.getString("roleBalance");

            String serverName = "";
            if(!json_data.isNull("serverName"))
                serverName = json_data.getString("serverName");

            String serverId = "";
            if(!json_data.isNull("serverId"))
                serverId = json_data.getString("serverId");

            // Unlike every other field here, society defaults to a non-empty value when the key is
            // missing.
            String society = "\ufffd?";
            if(!json_data.isNull("society"))
                society = json_data.getString("society");

            String createTime = "";
            if(!json_data.isNull("createTime"))
                createTime = json_data.getString("createTime");

            SubmitExtraDataParams submitDataParam = new SubmitExtraDataParams();
            submitDataParam.setRoleLevel(roleLevel);//角色等级
            submitDataParam.setRoleId(roleId);//角色id
            submitDataParam.setRoleName(roleName);//角色名称
            submitDataParam.setRoleVIPLevel(vipLevel);//vip等级
            submitDataParam.setRoleBalance(roleBalance);//角色余额
            submitDataParam.setSubmitType(dataType);//角色动作
            submitDataParam.setServerName(serverName);//角色区服名称
            submitDataParam.setServerId(serverId);//角色区服id
            submitDataParam.setSociety(society);//帮派
            // createTime travels in the extra-info slot of the submit parameters.
            submitDataParam.setrExInfo(createTime);

            nativeLog("DYBSDK roleLevel: "+roleLevel);
            nativeLog("DYBSDK roleId: "+roleId);
            nativeLog("DYBSDK roleName: "+roleName);
            nativeLog("DYBSDK vipLevel: "+vipLevel);
            nativeLog("DYBSDK roleBalance: "+roleBalance);
            nativeLog("DYBSDK submitType: "+dataType);
            nativeLog("DYBSDK serverName: "+serverName);
            nativeLog("DYBSDK serverId: "+serverId);
            nativeLog("DYBSDK society: "+society);
            nativeLog("DYBSDK createTime: "+createTime);

            dataParam = submitDataParam;
            runOnUiThread(new Runnable() {
                // type is read when the runnable is created, while dataParam still holds this
                // call's parameters. Both callbacks log a label for types 1 to 4 and nothing for
                // any other value.
                int type = dataParam.getSubmitType();
                @Override
                public void run() {
                    DYBSDK.setData(MainActivity.this, submitDataParam, new GameSetDataBack() {
                        @Override
                        public void setDataFail() {
                            switch (type){
                                case 1:
                                    nativeLog("SubmitExtraData ENTER_GAME");
                                    break;
                                case 2:
                                    nativeLog("SubmitExtraData CREATE_ROLE");
                                    break;
                                case 3:
                                    nativeLog("SubmitExtraData LEVEL_UP");
                                    break;
                                case 4:
                                    nativeLog("SubmitExtraData EXIT");
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void setDataSuccess() {
                            switch (type){
                                case 1:
                                    nativeLog("SubmitExtraData ENTER_GAME");
                                    break;
                                case 2:
                                    nativeLog("SubmitExtraDataCREATE_ROLE");
                                    break;
                                case 3:
                                    nativeLog("SubmitExtraData LEVEL_UP");
                                    break;
                                case 4:
                                    nativeLog("SubmitExtraData EXIT");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            // Malformed JSON is printed, and nothing is submitted to the SDK.
            e.printStackTrace();
        }
    }
}
