/*
 * Checks the push and app-manager helpers that the game calls. Each test first builds the game
 * activity with AppDriver so the app is running. After that the helpers are called directly and
 * their effects are read from Robolectric shadows: Unity messages, started intents and the main
 * looper.
 */
package com.tencent.tmgp.zsqklxpr;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xk.appmgr.MainActivity;
import com.xk.appmgr.service.killSelfService;
import com.xk.xinge.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Unity helpers: push and the app manager. */
public class UnityHelpersTest extends AppTestBase {

    @Test
    public void pushRegistersOnlyWithAnAccessIdAndSendsTheTokenToUnity() throws Exception {
        new AppDriver(fltx.colorful.com.MainActivity.class);
        PushManager push = PushManager.getInstance();
        push.InitXinGe("PushObj", "OnToken");
        push.registerPush();
        // Without an access id, registerPush sends nothing to Unity.
        assertTrue(unity().isEmpty());
        push.setAccessId(2100);
        push.setAccessKey("AK2100");
        push.setInstallChannel("tmgp");
        push.registerPush();
        assertFalse(push.getToken().isEmpty());
        assertTrue(unity().contains("PushObj.OnToken(" + push.getToken() + ")"));
        assertEquals("AK2100", push.getAccessKey());
        assertEquals("tmgp", push.getInstallChannel());
    }

    @Test
    public void appManagerReadsTheDeviceInstallsAndRestarts() throws Exception {
        Activity game = new AppDriver(fltx.colorful.com.MainActivity.class).front();
        Application app = RuntimeEnvironment.getApplication();
        // Init(500) comes before the device queries, which are read through the game activity.
        MainActivity.Init(500);
        // Without READ_PHONE_STATE granted, the device id comes back as "error".
        assertEquals("error", MainActivity.GetDeveiceId(game));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field that lasts for the rest of the test's sandbox, so it is set to
        // 22 only for this check and restored on the next line.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        assertTrue("granted at install below API 23", MainActivity.CheckPermission(Manifest.permission.READ_PHONE_STATE));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000001");
        assertEquals("860000001", MainActivity.GetDeveiceId(game));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", MainActivity.GetSecureID(game));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 3).putExtra(BatteryManager.EXTRA_SCALE, 4));
        // Level 3 on scale 4 gives 3 * 100 / 4 = 75.
        assertEquals(75, MainActivity.GetAndroidBatteryLevel(game));

        File apk = new File(app.getCacheDir(), "update.apk");
        MainActivity.InstallAPK(apk.getPath());
        Intent install = shadowOf(app).getNextStartedActivity();
        // The APK is handed over as a content URI through the app's file provider, with read
        // permission granted to the installer.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.tencent.tmgp.zsqklxpr.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        Robolectric.buildService(killSelfService.class, new Intent()
                .putExtra("PackageName", app.getPackageName()).putExtra("Delayed", 500L)).create().startCommand(0, 1);
        // With Delayed set to 500 ms, startCommand starts nothing at once.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Advancing the paused main looper by the same 500 ms runs the delayed relaunch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(fltx.colorful.com.MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
