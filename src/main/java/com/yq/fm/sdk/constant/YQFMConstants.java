/*
 * Holds the SDK's shared constants: permission lists grouped by how they must be granted, the
 * class names of the SDK's own activities, plugin type codes, and the names of config files,
 * preference files and config keys. Most file and key names are built from SDK_NAME, so changing
 * that one value renames every derived name together. For example, "yqfm" gives
 * "yqfm_plugin_config.xml" and, upper-cased, "YQFM_Channel". PermissionHelper reads
 * PERMISSION_NEED_SEETING to split denied permissions into ones that can be asked for again and
 * ones that need the settings screen.
 */
package com.yq.fm.sdk.constant;

import com.yq.fm.sdk.activity.TransActivity;
import com.yq.fm.sdk.identify.HWGameIDActivity;
import com.yq.fm.sdk.impl.HWGameActivity;

public class YQFMConstants {

    public static final String LOG_TAG = "yqfm sdk ==> ";

    public static final int CODE_VIRTUAL_CHANNEL_NUM = 1788;
    public static final int CODE_YSDK_NUM = 4;

    /**
     * Built from the two channel codes above, so a change to either code carries over here; the
     * elements are boxed Integer values, not int.
     */
    public static final Integer[] IGNORE_CHANNELIDS = new Integer[]{CODE_VIRTUAL_CHANNEL_NUM,
            CODE_YSDK_NUM};

    /**
     * Not final, so code elsewhere can replace the whole array and not just its elements.
     */
    public static String[] SDK_PERMISSIONS = new String[]{
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",//网络
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.WAKE_LOCK",//保持cpu 运行，屏幕和键盘灯有可能是关闭的。
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
    };

    //需要手动到设置中心设置权限，否则提示没权限需要用户手动打开
    public static final String[] PERMISSION_NEED_SEETING = {
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.REQUEST_INSTALL_PACKAGES"
    };

    public static final String[] PERMISSIONS_PROTECTED = {
            "android.permission.WRITE_SETTINGS",
            "android.permission.BATTERY_STATS",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            "android.permission.READ_LOGS",
            "android.permission.RECEIVE_USER_PRESENT",
            "android.permission.READ_SETTINGS",
            "android.permission.WRITE_APN_SETTINGS",
            "android.permission.ACCESS_BACKGROUND_LOCATION",
    };

    public static final String[] PERMISSION_OAID = {
            "com.asus.msa.SupplementaryDID.ACCESS",
    };

    /**
     * Filled from Class.getName(), so each entry is a fully qualified name that follows any rename
     * or move of those activity classes; like SDK_PERMISSIONS, the field is not final.
     */
    public static String[] SDK_ACTIVITYS = new String[]{
            HWGameActivity.class.getName(),
            HWGameIDActivity.class.getName(),
            TransActivity.class.getName()
    };


    /**
     * Plugin type codes run from 1 to 7, one per plugin kind; the values must stay distinct for
     * one type to be told apart from another.
     */
    public static final int PLUGIN_TYPE_USER = 1;
    /**
     * 支付插件
     */
    public static final int PLUGIN_TYPE_PAY = 2;
    /**
     * 推送类型
     */
    public static final int PLUGIN_TYPE_PUSH = 3;
    /**
     * 社交类型
     */
    public static final int PLUGIN_TYPE_SHARE = 4;
    /**
     * 统计类型
     */
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;

    public static final int PLUGIN_TYPE_IDENTIFY = 7;

    public static final String SDK_NAME="yqfm";
    /**
     * Resolves to "yqfm_plugin_config.xml"; the developer config below likewise becomes
     * "yqfm_developer_config.properties".
     */
    public static final String KEY_PLUGIN_CONFIG=SDK_NAME+"_plugin_config.xml";

    public static final String KEY_DEVELOPER_CONFIG=SDK_NAME+"_developer_config.properties";

    public static final String KEY_SPLASH=SDK_NAME+"_splash";
    public static final String KEY_SPLASH_IMG=SDK_NAME+"_splash_img";

    public static final String HAS_REQUEST_SYSTEM_DIALOG= "HAS_REQUEST_SYSTEM_DIALOG";

    public static final String SP_FILE_ALL_API_STATUS = "AllApiStatus";

    public static final String SP_FILE_USER_TIME = "UserTime";



    /**
     * Resolves to "sp_yqfm_config".
     */
    public static final String SP_SDK_CONFIG_NAME = "sp_"+ SDK_NAME +"_config";

    public static final String YQFM_VERSION = "1.0.0";


    /**
     * Upper-casing SDK_NAME gives the "YQFM" prefix, so this key is "YQFM_URL" and the channel key
     * is "YQFM_Channel"; the case of each suffix is kept as written, so lookups must match it
     * exactly.
     */
    public static final String key_URL = SDK_NAME.toUpperCase() + "_URL";
    public static final String KEY_CHANNEL = SDK_NAME.toUpperCase() + "_Channel";
    public static final String KEY_APPID = SDK_NAME.toUpperCase() + "_APPID";
    public static final String KEY_APPKEY = SDK_NAME.toUpperCase() + "_APPKEY";

    public static final String KEY_REQ_PERMISSION = SDK_NAME.toUpperCase() + "_Req_Permission";

    public static final String KEY_LOGCAT = SDK_NAME.toUpperCase() + "_LOGCAT";

    public static final String KEY_CHECK = SDK_NAME.toUpperCase() + "_Check";
    public static final String key_ORIENTATION = SDK_NAME.toUpperCase() + "_ORIENTATION";


    public static final String key_SDK_VERSION_CODE = SDK_NAME.toUpperCase() + "_SDK_VERSION_CODE";
    public static final String key_SDK_VERSION_NAME = SDK_NAME.toUpperCase() + "_SDK_VERSION_NAME";
    public static final String KEY_VERSION = SDK_NAME.toUpperCase() + "_Version";
    /**
     * The one key in this group without the SDK prefix.
     */
    public static final String KEY_PACKETVERSION = "PacketVersion" ;

    /**
     * No underscore joins the prefix and the suffix here, so the name is
     * "YQFMSDK_FUN_Invoked_Report".
     */
    public static final String SP_FILE_REPORT_FUNINVOKED = SDK_NAME.toUpperCase() + "SDK_FUN_Invoked_Report";

    public static final String KEY_UPDATE_URL = SDK_NAME.toUpperCase() + "_UPDATE_URL";
    public static final String KEY_AUTH_URL = SDK_NAME.toUpperCase() + "_AUTH_URL";
    public static final String KEY_ORDER_URL = SDK_NAME.toUpperCase() + "_ORDER_URL";
    public static final String KEY_SUBMIT_URL = SDK_NAME.toUpperCase() + "_SUBMIT_URL";
    public static final String KEY_GETRNINFO_URL = SDK_NAME.toUpperCase() + "_GETRNINFO_URL";

    /**
     * KEY_READNAME_URL and KEY_ANTIADDTION_URL are not final, unlike the keys around them, so
     * their values can be reassigned.
     */
    public static String KEY_READNAME_URL = SDK_NAME.toUpperCase() + "_READNAME_URL";
    public static final String KEY_NAMEAUTH_URL = SDK_NAME.toUpperCase() + "_NAMEAUTH_URL";
    public static String KEY_ANTIADDTION_URL = SDK_NAME.toUpperCase() + "_ANTIADDTION_URL";


    public static final String URL_POST_DEVICEINFO = "http://allsdk.api.sdk-vendor.example/index.php/record/index";
    public static final String KEY_LAYOUT_SPLASH = "yqfm_splash_layout" ;
}
