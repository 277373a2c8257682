package com.tencent.tmgp.zsqklxpr;

import android.app.Activity;

import com.tencent.bugly.crashreport.CrashReport;
import com.yq.fm.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the app as its users use it: the back-end replacement, the real Application and the
 * chosen activity ("game" or "test"), then one user action per line of standard input (see
 * AppDriver), printing the app's log as it goes. End of input ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        System.setProperty("launcher.activity", args.length > 0 ? args[0] : "game");
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        BackendServer server = BackendServer.fromConfigFile("src/main/assets/yqfm_developer_config.properties");
        server.start();
        CrashReport.setServerUrl("http://127.0.0.1:18388/bugly");
        Class<? extends Activity> main = "test".equals(System.getProperty("launcher.activity"))
                ? com.dorrivan.integrate.sdk.MainActivity.class : fltx.colorful.com.MainActivity.class;
        AppDriver driver = new AppDriver(main);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line);
                try {
                    driver.act(line);
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
            }
        }
        server.stop();
    }
}
