package com.yq.fm.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.yq.fm.sdk.bean.InitResult;
import com.yq.fm.sdk.bean.PayResult;
import com.yq.fm.sdk.bean.SDKParams;
import com.yq.fm.sdk.bean.UToken;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.deviceInfor.YQPostDeviceInfo;
import com.yq.fm.sdk.helper.PermissionDialogHelper;
import com.yq.fm.sdk.helper.PermissionHelper;
import com.yq.fm.sdk.identify.IdentifyInfo;
import com.yq.fm.sdk.inter.IActivityCallback;
import com.yq.fm.sdk.oaid.HandleOAID;
import com.yq.fm.sdk.oaid.inter.IOAIDCallback;
import com.yq.fm.sdk.plugin.YQFMAnalytics;
import com.yq.fm.sdk.plugin.YQFMIdentify;
import com.yq.fm.sdk.plugin.YQFMPay;
import com.yq.fm.sdk.plugin.YQFMShare;
import com.yq.fm.sdk.plugin.YQFMUser;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.PhoneUtils;
import com.yq.fm.sdk.verify.YQFMVerify;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * SDK core singleton: holds the application, the developer config, the game activity, the login
 * token and identify info; inits the plugin fronts, passes results to the game's listener and
 * forwards the activity lifecycle to every added callback.
 */
public class YQFMSDK {

    private static final String KEY_SUB_ID = "YQFM_SubID";
    private static final String KEY_LOGIC_CHANNEL = "YQFM_LogicChannel";

    private static YQFMSDK instance;

    private Application application;
    private Activity context;
    private SDKParams sdkParams;
    private YQFMSDKListener listener;
    private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>();
    private IdentifyInfo identifyInfo;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by YQFMGameCenter.login when a login starts.
     */
    public boolean isLogin = false;
    /**
     * The token of the last successful auth; null before login and after logout.
     */
    public UToken tokenData;

    private YQFMSDK() {

    }

    public static YQFMSDK getInstance() {
        if (instance == null) {
            instance = new YQFMSDK();
        }
        return instance;
    }

    /**
     * Called by YQFMApplication: keeps the application and loads the developer config.
     */
    public void setApplication(Application application) {
        this.application = application;
        Properties properties = new Properties();
        try (InputStream in = application.getAssets().open(YQFMConstants.KEY_DEVELOPER_CONFIG)) {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        sdkParams = new SDKParams(properties);
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * The developer config value of this key; null when absent.
     */
    public String getURL(String key) {
        return sdkParams.getString(key);
    }

    public void setSDKListener(YQFMSDKListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the activity, asks for the SDK permissions when YQFM_Req_Permission is 1 (a refusal is
     * asked once more, a second refusal shows the close dialog) and inits the plugins once they
     * are granted. Then it gets the OAID and posts the device record.
     */
    public void init(final Activity activity) {
        this.context = activity;
        if (sdkParams.getInt(YQFMConstants.KEY_REQ_PERMISSION) == 1) {
            final PermissionHelper.OnPermissionGrantedListener grantedListener = new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    initPlugins();
                }
            };
            PermissionHelper.request(activity, grantedListener, new PermissionHelper.OnPermissionDeniedListener() {
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    LogUtils.w("permissions denied, ask again", deniedPermissions);
                    PermissionHelper.requestAgain(activity, grantedListener, new PermissionHelper.OnPermissionDeniedListener() {
                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            LogUtils.w("permissions denied again", deniedPermissions);
                            PermissionDialogHelper.showCloseDialogRefusePermission(activity);
                        }
                    }, YQFMConstants.SDK_PERMISSIONS);
                }
            }, YQFMConstants.SDK_PERMISSIONS);
        } else {
            initPlugins();
        }

        new HandleOAID().asyncGetOAIDEntify(activity, new IOAIDCallback() {
            @Override
            public void onCallBack(String oaid) {
                PhoneUtils.setOAID(oaid);
                // The OAID may arrive on a worker thread; the request task is started on the
                // main thread.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        new YQPostDeviceInfo(activity).postToService();
                    }
                });
            }
        });
    }

    private void initPlugins() {
        LogUtils.d("init plugins");
        YQFMUser.getInstance().init();
        YQFMPay.getInstance().init();
        YQFMIdentify.getInstance().init();
        YQFMShare.getInstance().init();
        YQFMAnalytics.getInstance().init();
    }

    /**
     * Adds a lifecycle callback; every added callback receives each lifecycle call.
     */
    public void setActivityCallback(IActivityCallback callback) {
        activityCallbacks.add(callback);
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void onResult(int code, String msg) {
        LogUtils.d("onResult code: " + code, "msg: " + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onInitResult(InitResult result) {
        if (listener != null) {
            listener.onInitResult(result);
        }
    }

    /**
     * A channel login succeeded: its login string goes to the auth server.
     */
    public void onLoginResult(String result) {
        YQFMVerify.auth(result);
    }

    /**
     * A successful token is kept and the identify info is fetched for it; the listener hears of
     * every token, failed ones too.
     */
    public void onAuthResult(UToken token) {
        if (token.isSuc()) {
            tokenData = token;
            YQFMIdentify.getInstance().getIdentifyInfo();
        } else {
            LogUtils.e("auth failed");
        }
        if (listener != null) {
            listener.onAuthResult(token);
        }
    }

    /**
     * Stops the play timer if it runs, then forgets the token and identify info.
     */
    public void onLogout() {
        if (YQFMTimeCalculation.timeStart) {
            YQFMTimeCalculation.getInstance().stopTimer();
        }
        tokenData = null;
        identifyInfo = null;
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onPayResult(PayResult result) {
        if (listener != null) {
            listener.onPayResult(result);
        }
    }

    public void onExitResult() {
        if (listener != null) {
            listener.onExitResult();
        }
    }

    public UToken getUToken() {
        return tokenData;
    }

    public IdentifyInfo getIdentifyInfo() {
        return identifyInfo;
    }

    public void setIdentifyInfo(IdentifyInfo identifyInfo) {
        this.identifyInfo = identifyInfo;
    }

    /**
     * Developer config YQFM_SubID; 0 when absent.
     */
    public int getSubId() {
        return sdkParams.getInt(KEY_SUB_ID);
    }

    /**
     * Developer config YQFM_LogicChannel; 0 when absent.
     */
    public int getLogicChannel() {
        return sdkParams.getInt(KEY_LOGIC_CHANNEL);
    }

    /**
     * Developer config YQFM_Version.
     */
    public int getVersionCode() {
        return sdkParams.getInt(YQFMConstants.KEY_VERSION);
    }

    /**
     * The app's versionCode from its package info; 0 when it cannot be read.
     */
    public int getGameVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The app's versionName from its package info; null when it cannot be read.
     */
    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? null : info.versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tells the user to allow the permissions that only the system settings can grant; confirm
     * opens this app's settings page.
     */
    public void showWarningSystemDialogPermissionDialog() {
        final Activity activity = context;
        String msg = "游戏需要以下权限，请到系统设置中手动开启：\n"
                + TextUtils.join("\n", YQFMConstants.PERMISSION_NEED_SEETING);
        PermissionDialogHelper.showOpenAppSettingDialog(activity, msg, new PermissionDialogHelper.DialogListener() {
            @Override
            public void onConfirmListener() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }

            @Override
            public void onCancelListener() {

            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onBackPressed();
        }
    }

    public void onCreate() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onCreate();
        }
    }

    public void onStart() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onPause() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onResume() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    public void onStop() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onRestart() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }
}
