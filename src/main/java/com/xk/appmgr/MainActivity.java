/*
 * Static helpers that Unity calls to read device facts (device ID, Android ID, OS version, brand,
 * model, battery level, free data space, Wi-Fi MAC), check permissions, open an APK install and
 * restart the app. A shared application context is taken from the current Unity activity when the
 * class loads, and most system calls go through it or an activity passed in. restartAPP hands the
 * package name and the delay stored by Init to killSelfService, which relaunches the app after
 * that delay.
 */
package com.xk.appmgr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.xk.appmgr.service.killSelfService;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MainActivity {
    /**
     * The application context is used rather than the activity so it outlives activity recreation;
     * getTargetSdk, CheckPermission, InstallAPK and restartAPP read it.
     */
    public static Context context = UnityPlayer.currentActivity.getApplicationContext();
    /**
     * Delay in milliseconds sent to killSelfService as the Delayed extra; it stays 1000 unless
     * Init sets another value.
     */
    public static long time = 1000L;

    /**
     * Stores the restart delay and refills the context only when it is null, so call it before
     * restartAPP when a delay other than the default is wanted.
     */
    public static void Init(long delayed){
        time = delayed;
        if (context == null){
            context = UnityPlayer.currentActivity.getApplicationContext();
        }
    }

    /**
     * Reads the app's own targetSdkVersion from its package info; a failed lookup leaves 0.
     */
    public static int getTargetSdk() {
        int target = 0;
        try {
            target = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return target;

    }

    /**
     * Below API 23 permissions are granted at install, so this returns true. Apps targeting 23 or
     * higher use the runtime check.
     * Older targets go through PermissionChecker, which also looks at app-op state.
     */
    public static boolean CheckPermission(String permission) {
        int target = getTargetSdk();
        // A target of 0 means the package info could not be read, and the permission is then
        // reported as not granted on every API level.
        if (target == 0) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (target >= Build.VERSION_CODES.M) {
                return (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            } else {
                return (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED);
            }
        }

        return true;
    }


    /**
     * Returns the telephony device ID, or the literal "error" when READ_PHONE_STATE is not
     * granted, when the ID comes back null, or when any exception is thrown.
     */
    public static String GetDeveiceId(Activity activity) {
        String deveiceId = "error";
        try {
            boolean permission = CheckPermission(Manifest.permission.READ_PHONE_STATE);
            if (permission) {
                TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                deveiceId = telephonyManager.getDeviceId();
                if (deveiceId == null)
                    deveiceId = "error";

            } else {
                Log.e("not permisson： ", "没有获取到读取手机信息权限");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("not permisson： ", "没有获取到读取手机信息权限");
        }
        return deveiceId;
    }

    public static String GetSecureID(Activity activity) {
        // Reads ANDROID_ID through the given activity's content resolver; no permission check is
        // made.
        return android.provider.Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String GetSystemVersion() {
        return Build.VERSION.RELEASE;
    }
    public static String GetBrand() {
        return Build.BRAND;
    }

    public static String GetModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机的电量
     */
    public static int GetAndroidBatteryLevel(Activity activity){
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver nothing is registered; the call only returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent batteryStatus = activity.getApplication().registerReceiver(null, ifilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int Pow = -1;
        // Integer percentage: level 45 and scale 100 gives 45, and level 7 and scale 8 gives 87;
        // if level or scale is missing or not positive the result stays -1, so a level of 0 also
        // yields -1.
        if (level > 0 && scale > 0){
            Pow = level * 100 / scale;
        }
        // Status is read only for this log line.
        Log.d("pow",""+Pow + "|" + scale +"|" + status);
        return Pow;
    }

    public static long getFreeSpace() {
        // File.getFreeSpace counts all unallocated bytes on the partition, not only those this app
        // can use.
        return Environment.getDataDirectory().getFreeSpace();
    }

    /**
     * Walks every network interface and keeps the formatted address of the one named wlan0; it
     * returns an empty string when no wlan0 has an address or when listing the interfaces throws.
     */
    public static String GetMac() {
        String macSerial = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            Log.d("pow"," interfaceName = " + interfaces);

            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();

                byte[] addr = iF.getHardwareAddress();
                // Interfaces without a hardware address are skipped.
                if (addr == null || addr.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    // %02X prints a byte as two hex digits and treats negative bytes as unsigned,
                    // so bytes 0x0A, 0x1B, 0xFF build "0A:1B:FF:" before the trailing colon is
                    // removed.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                String mac = buf.toString();
                Log.d("pow","interfaceName=" + iF.getName() + ", mac=" + mac);
                if(iF.getName().equals("wlan0")){
                    macSerial = mac;
                }

            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        }
        return macSerial.toUpperCase();
    }

    /**
     * Opens the system package installer for the file at apkPath and returns true once the intent
     * is handed off; exceptions from starting it are not caught here.
     */
    public static boolean InstallAPK(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            File apkFile = new File(apkPath);
            Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        return true;

    }

    /**
     * The service is started before the process is terminated so that the delayed relaunch is
     * already requested when the app goes away.
     */
    public static void restartAPP(){

        Intent intent=new Intent(context, killSelfService.class);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("Delayed", time);
        context.startService(intent);
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());

    }


}
