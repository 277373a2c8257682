/*
 * Covers the YQFM SDK as the game reaches it: permission dialogs, minor play-time tracking,
 * real-name checks before pay, the device record, the game-center queries, the crash hook and
 * error paths. Each of these is reached through AppDriver actions on the game activity. Several
 * tests stop the back-end part way through to force a failure. The shared state is checked in
 * YQFMTimeCalculation, YQFMGameCenter, the "UserTime" preferences and the recorded requests.
 */
package com.tencent.tmgp.zsqklxpr;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.yq.fm.sdk.YQFMGameCenter;
import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.YQFMTimeCalculation;
import com.yq.fm.sdk.bean.ShareParams;
import com.yq.fm.sdk.identify.HWGameIDActivity;
import com.yq.fm.sdk.utils.PhoneUtils;
import com.yq.fm.sdk.ysdk.YSDKProxyApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The YQFM SDK's behaviour reached through the game. */
public class YqfmSdkTest extends AppTestBase {

    /**
     * An H5 identify action whose ID number is treated as an adult's and accepted by the back-end
     * replacement.
     */
    static final String ADULT_ID = "analyzeFromH5 {\"IDNumber\":\"11010519491231002X\",\"name\":\"张三\"}";
    private static final String SDK = "yqfm sdk ==> ";

    @Test
    public void permissionsRefusedTwiceShowTheRationaleThenTheCloseDialog() throws Exception {
        AppDriver driver = new AppDriver(fltx.colorful.com.MainActivity.class);
        // The first denial shows the rationale, and its ok asks again; the second denial brings
        // the close dialog, and init never runs.
        driver.act("deny");
        assertTrue(AppDriver.dialogText().contains(RuntimeEnvironment.getApplication()
                .getString(R.string.yqfm_permission_rationale_message)));
        driver.act("ok");
        driver.act("deny");
        assertTrue(AppDriver.dialogText().contains("将会退出游戏"));
        assertFalse(logged("DYB", "Init success"));
    }

    @Test
    public void aPermissionRefusedForGoodAsksToOpenTheSettings() throws Exception {
        AppDriver driver = new AppDriver(fltx.colorful.com.MainActivity.class);
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // A denial reported straight to the activity, with no rationale in between, brings the
        // settings dialog on the next action.
        driver.front().onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        driver.act("GetAppid");
        assertTrue(AppDriver.dialogText().contains(RuntimeEnvironment.getApplication()
                .getString(R.string.yqfm_permission_denied_forever_message)));
    }

    @Test
    public void aMinorIsRemindedAtEachThresholdAndTheTimerStopsOnceAnAdultIsIdentified() throws Exception {
        // With these settings, 2.5 s of play logs two unidentified-player reminders and opens the
        // anti-addiction page.
        server.setIdentifySettings(0, 0, 1, 2);
        AppDriver driver = loggedInGame();
        assertTrue(YQFMTimeCalculation.timeStart);
        driver.pass(2500);
        assertTrue(driver.front() instanceof HWGameIDActivity);
        assertTrue(driver.front().getIntent().getStringExtra("url").endsWith("/h5/antiaddiction.html"));
        int reminders = 0;
        for (String msg : messages(SDK)) {
            reminders += msg.contains("未认证防沉迷提醒") ? 1 : 0;
        }
        assertEquals(2, reminders);
        driver.act(ADULT_ID);
        // After the adult is identified, further time must stop the timer, and the user's saved
        // record keeps a times field.
        driver.pass(1500);
        assertFalse(YQFMTimeCalculation.timeStart);
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("UserTime", Context.MODE_PRIVATE)
                .getString("" + YQFMSDK.getInstance().getUToken().getUid(), null);
        assertTrue(saved, saved.contains("\"times\""));
    }

    @Test
    public void aSwitchedUsersCountFromAnEarlierDayStartsAnew() throws Exception {
        AppDriver driver = loggedInGame();
        assertTrue(YQFMTimeCalculation.timeStart);
        SharedPreferences times = RuntimeEnvironment.getApplication().getSharedPreferences("UserTime", Context.MODE_PRIVATE);
        // The next uid is the one the back-end gives the switched account, as checked below.
        int other = YQFMSDK.getInstance().getUToken().getUid() + 1;
        times.edit().putString("" + other, "{\"times\":\"500\",\"date\":\"2000-01-01\"}").commit();
        driver.act("switchAccount");
        driver.act("click btn_wx");
        // After the switch, the stored record dated 2000-01-01 belongs to the logged-in user.
        assertEquals(other, YQFMSDK.getInstance().getUToken().getUid());
        driver.act("logout");
        // At logout the count is rewritten; a value below the stored 500 shows that the earlier
        // day's count was dropped, not added to.
        assertTrue(new JSONObject(times.getString("" + other, null)).getInt("times") < 500);
    }

    @Test
    public void realNameComesBeforeTheFirstPayWhichThenGoesOn() throws Exception {
        AppDriver driver = loggedInGame();
        driver.act(GameActivityTest.PAY);
        // The first pay opens the real-name page instead of ordering.
        assertTrue(driver.front().getIntent().getStringExtra("url").endsWith("/h5/realname.html"));
        // No order yet; the order is placed only after the ID is accepted.
        assertTrue(server.requests("/pay/order").isEmpty());
        driver.act(ADULT_ID);
        assertTrue(ShadowToast.showedToast("实名认证成功"));
        assertEquals("11010519491231002X", server.requests("/identify/nameAuth").get(0).get("idCard"));
        assertTrue(YQFMGameCenter.isIdentify() && YQFMGameCenter.isAudlt());
        assertEquals(1, server.requests("/pay/order").size());
    }

    @Test
    public void aFailedRealNameSaysSoAndAForcedOneClosedDropsThePay() throws Exception {
        server.setIdentifySettings(1, 1, 600, 1200);
        AppDriver driver = loggedInGame();
        driver.act(GameActivityTest.PAY);
        // The back-end refuses this ID number, so the player is told to retry and stays
        // unidentified.
        driver.act("analyzeFromH5 {\"IDNumber\":\"110105194912310021\",\"name\":\"张三\"}");
        assertTrue(ShadowToast.showedToast("实名认证失败，请再次认证"));
        assertFalse(YQFMGameCenter.isIdentify());
        int orders = server.requests("/pay/order").size();
        driver.act(GameActivityTest.PAY);
        // Closing the forced real-name window drops the pending pay, so the order count is
        // unchanged.
        driver.act("closeWindow");
        assertEquals(orders, server.requests("/pay/order").size());

        driver.act(GameActivityTest.PAY);
        // With the back-end gone, the real-name request fails.
        server.stop();
        int toasts = ShadowToast.shownToastCount();
        driver.act(ADULT_ID);
        // Exactly one new toast, and it is the failure text.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("实名认证失败，请再次认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDeviceRecordCarriesTheOaid() throws Exception {
        startGame();
        // startGame sends one device record, and it carries the same OAID that PhoneUtils reports.
        List<Map<String, String>> records = server.requests("/index.php/record/index");
        assertEquals(1, records.size());
        assertFalse(PhoneUtils.getOAID().isEmpty());
        assertEquals(PhoneUtils.getOAID(), records.get(0).get("oaid"));
        assertEquals("10086", records.get(0).get("appID"));
    }

    @Test
    public void gameCenterAnswersQueriesAndLogsAppSwitches() throws Exception {
        AppDriver driver = startGame();
        // Pausing and stopping the activity sends the app to the background, which the SDK logs.
        driver.frontController().pause().stop();
        assertTrue(logged("YQFMSDK", "background"));
        assertFalse(YQFMGameCenter.isIdentify());
        assertFalse(YQFMGameCenter.isAudlt());
        assertEquals(1, YQFMGameCenter.getApkVersionCode());
        assertEquals("1.0.0", YQFMGameCenter.getApkVersionName());
        assertEquals("landscape", YQFMGameCenter.getOrientation());
        assertTrue(new YQFMGameCenter().isGranted(Manifest.permission.READ_PHONE_STATE));
        YQFMGameCenter.share(new ShareParams());
        assertTrue(logged(SDK, "share->"));
    }

    @Test
    public void appStartRunsTheChannelProxyWhoseCrashHookChains() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof com.dorrivan.integrate.sdk.GameApplication);
        assertTrue(logged("YSdk==>", "initcrash"));
        final List<Throwable> chained = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A recording handler stands in as the previous handler that the proxy's hook must pass
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                chained.add(e);
            }
        });
        try {
            // onProxyCreate installs the proxy's handler over the recording one.
            new YSDKProxyApplication().onProxyCreate();
            RuntimeException crash = new RuntimeException("boom");
            // The crash goes through the proxy's handler, which must log it and then hand the same
            // Throwable to the recorder.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertTrue(logged("YSdk==>", "crashinfo:java.lang.RuntimeException: boom"));
            assertSame(crash, chained.get(0));
        } finally {
            // Restores the earlier default handler so later tests in this JVM are not left with
            // the recorder.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void badRoleOrPayDataShowsTheCheckDialogInsteadOfGoingOn() throws Exception {
        server.setIdentifySettings(0, 0, 600, 1200);
        AppDriver driver = loggedInGame();
        driver.act("setData {\"dataType\":1,\"roleLevel\":\"3\",\"roleId\":\"r1\",\"roleName\":\"\","
                + "\"vipLevel\":\"0\",\"roleBalance\":\"5\",\"serverName\":\"s1\",\"serverId\":\"1\","
                + "\"createTime\":\"1700000000\"}");
        assertTrue(AppDriver.dialogText().contains("角色数据有误"));
        // An empty productId fails the pay check, so the check dialog shows and no order request
        // is made.
        driver.act(GameActivityTest.PAY.replace("\"productId\":\"p6\"", "\"productId\":\"\""));
        assertTrue(AppDriver.dialogText().contains("支付数据有误"));
        assertTrue(server.requests("/pay/order").isEmpty());
    }

    @Test
    public void anOrderTheBackEndCannotGiveIsReportedToThePlayer() throws Exception {
        server.setIdentifySettings(0, 0, 600, 1200);
        AppDriver driver = loggedInGame();
        // Stopping the back-end after login makes the order request fail, so the toast asks the
        // player to buy again.
        server.stop();
        driver.act(GameActivityTest.PAY);
        assertTrue(ShadowToast.showedToast("获取订单号失败，麻烦重新购买！"));
    }

    @Test
    public void aFailedAuthKeepsNoTokenAndTellsTheGameTheLoginFailed() throws Exception {
        AppDriver driver = startGame();
        driver.act("login");
        // The chooser opened while the back-end was up; only the auth after the QQ click fails.
        server.stop();
        driver.act("click btn_qq");
        assertNull(YQFMSDK.getInstance().getUToken());
        List<String> logins = new ArrayList<>();
        for (String msg : unity()) {
            if (msg.startsWith("ThirdPartyObj.onLogin")) {
                logins.add(msg);
            }
        }
        // Only one login message goes to Unity, the failure onLogin(1), with no uid or token
        // messages.
        assertEquals(Arrays.asList("ThirdPartyObj.onLogin(1)"), logins);
    }
}
