package com.tencent.bigdata.dataacquisition;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

/**
 * Reads device identifiers. Each call returns "" when the permission is missing, the value is
 * unavailable or reading it throws.
 */
public class CustomDeviceInfos {

    /** What Android reports instead of the real Wi-Fi MAC. */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /** The IMEI/MEID (TelephonyManager.getDeviceId); needs READ_PHONE_STATE. */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            return tm == null ? "" : orEmpty(tm.getDeviceId());
        } catch (Throwable t) {
            return "";
        }
    }

    /** The IMSI (TelephonyManager.getSubscriberId); needs READ_PHONE_STATE. */
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            return tm == null ? "" : orEmpty(tm.getSubscriberId());
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * The Wi-Fi MAC from WifiManager (with ACCESS_WIFI_STATE), else the hardware address of the
     * network interface wlan0, as "aa:bb:cc:dd:ee:ff".
     */
    public static String getMacAddress(Context context) {
        try {
            if (granted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
                String mac = info == null ? null : info.getMacAddress();
                if (mac != null && mac.length() > 0 && !HIDDEN_MAC.equals(mac)) {
                    return mac;
                }
            }
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null || address.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Throwable t) {
            return "";
        }
    }

    /** The telephony service, or null without READ_PHONE_STATE. */
    private static TelephonyManager telephony(Context context) {
        if (!granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
