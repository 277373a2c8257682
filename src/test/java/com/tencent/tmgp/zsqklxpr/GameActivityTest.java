/*
 * Drives the Unity game activity through AppDriver actions and checks three outputs: the Unity
 * messages logged under "Unity", the requests recorded by the back-end replacement, and the SDK
 * logs. Most tests start from startGame or loggedInGame, so init and a QQ login have already run.
 * Some calls go through fromUnityThread, which invokes the activity's public String methods
 * reflectively on a separate thread before the UI thread has run any queued work; driver.pass then
 * lets that work run.
 */
package com.tencent.tmgp.zsqklxpr;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.ysdk.api.YSDKApi;
import com.yq.fm.sdk.YQFMSDK;

import fltx.colorful.com.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Unity game activity's entry points. */
public class GameActivityTest extends AppTestBase {

    /**
     * Tag of the YQFM SDK's log lines, matched by logged and messages.
     */
    private static final String SDK = "yqfm sdk ==> ";
    /**
     * A complete pay action, shared with YqfmSdkTest; count is a JSON number, unlike the "3.0"
     * string later refused.
     */
    static final String PAY = "pay {\"orderId\":\"A1\",\"money\":\"6\",\"roleBalance\":\"0\","
            + "\"roleLevel\":\"3\",\"productId\":\"p6\",\"productName\":\"60 gems\",\"productDes\":\"gems\","
            + "\"roleId\":\"r1\",\"roleName\":\"hero\",\"serverId\":\"1\",\"serverName\":\"s1\","
            + "\"vipLevel\":\"0\",\"count\":1}";

    @Test
    public void startInitsTheChainAndReportsToUnity() throws Exception {
        startGame();
        assertTrue(unity().contains("ThirdPartyObj.onInit(0)"));
        assertTrue(logged(SDK, "YSDKApi.onResume"));
    }

    @Test
    public void loginGivesUnityTheBackEndsUserAndToken() throws Exception {
        AppDriver driver = loggedInGame();
        // Read after login, because the token and uid come from the back-end's auth reply.
        String token = YQFMSDK.getInstance().getUToken().getuToken();
        int uid = YQFMSDK.getInstance().getUToken().getUid();
        assertEquals(1, server.requests("/user/auth").size());
        // Login reaches Unity as two messages: one prefixed 9 carrying the uid, one prefixed 0
        // carrying the token.
        assertTrue(unity().contains("ThirdPartyObj.onLogin(9" + uid + ")"));
        assertTrue(unity().contains("ThirdPartyObj.onLogin(0" + token + ")"));
        MainActivity game = (MainActivity) driver.front();
        assertEquals("dyb10086", game.GetAppid());
        assertEquals("ysdk", game.GetAdvChannel());
        assertEquals("tmgp", game.GetSubChannel());
    }

    @Test
    public void switchAccountLogsOutThenInWithTheSwitchPrefix() throws Exception {
        AppDriver driver = loggedInGame();
        driver.act("switchAccount");
        driver.act("click btn_wx");
        List<String> unity = unity();
        assertEquals(2, server.requests("/user/auth").size());
        // The second auth request is the WeChat switch, and its extension carries the URL-encoded
        // platform=2.
        assertTrue(server.requests("/user/auth").get(1).get("extension").contains("platform%3D2"));
        // After a switch, the token message uses prefix 2 instead of 0 and is the last Unity
        // message, with the uid message just before it.
        assertEquals("ThirdPartyObj.onLogin(9" + YQFMSDK.getInstance().getUToken().getUid() + ")", unity.get(unity.size() - 2));
        assertEquals("ThirdPartyObj.onLogin(2" + YQFMSDK.getInstance().getUToken().getuToken() + ")", unity.get(unity.size() - 1));
    }

    @Test
    public void logoutTellsTheQuitLogMethod() throws Exception {
        loggedInGame().act("logout");
        assertTrue(unity().contains("ThirdPartyObj.onQuit(1)"));
        assertEquals(null, YQFMSDK.getInstance().getUToken());
    }

    @Test
    public void payOrdersAndRechargesAndOnlyAPaidRechargeFinishesTheOrder() throws Exception {
        // Identify settings that let this logged-in user pay without the real-name step that
        // YqfmSdkTest exercises.
        server.setIdentifySettings(0, 0, 600, 1200);
        AppDriver driver = loggedInGame();
        Application app = RuntimeEnvironment.getApplication();
        Drawable layer = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888));
        // Gives the package manager an adaptive app icon to resolve, which the pay path loads.
        shadowOf(app.getPackageManager()).addDrawableResolution(app.getPackageName(), R.drawable.app_icon,
                new AdaptiveIconDrawable(layer, layer));
        driver.act(PAY);
        assertEquals(1, server.requests("/pay/order").size());
        // The order's money is "600" for a request whose money is "6".
        assertEquals("600", server.requests("/pay/order").get(0).get("money"));
        assertTrue(server.requests("/pay/finish").isEmpty());
        assertFalse(logged("DYB", "pay callback success"));

        // With recharge left failing, the first pay creates an order but no finish; only after
        // this switch does a second pay log success and finish a paid order.
        YSDKApi.setRechargeSucceeds(true);
        driver.act(PAY);
        assertTrue(logged("DYB", "pay callback success"));
        List<Map<String, String>> finished = server.requests("/pay/finish");
        assertEquals(1, finished.size());
        assertTrue(server.isPaid(finished.get(0).get("orderID")));

        // substring(4) drops the 4 characters of "pay ", leaving the JSON body; the A1 order id is
        // swapped for A2 and A3, and these two calls are made back to back from the Unity thread.
        fromUnityThread(driver.front(), "pay", PAY.substring(4).replace("A1", "A2"), PAY.substring(4).replace("A1", "A3"));
        // The queued calls run only now; the two newest orders must carry A2 then A3 as their
        // extension, so the order of calls is kept.
        driver.pass(600);
        List<Map<String, String>> orders = server.requests("/pay/order");
        assertEquals("A2", orders.get(orders.size() - 2).get("extension"));
        assertEquals("A3", orders.get(orders.size() - 1).get("extension"));

        // act invokes the activity method reflectively, so the NumberFormatException from a string
        // count arrives wrapped in InvocationTargetException.
        try {
            driver.act("pay {\"count\":\"3.0\"}");
            fail("a count that is not an integer throws");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof NumberFormatException);
        }
    }

    @Test
    public void setDataSubmitsTheMappedTypeAndIgnoresABodyThatIsNotJson() throws Exception {
        AppDriver driver = loggedInGame();
        driver.act("setData {\"dataType\":1,\"roleLevel\":\"3\",\"roleId\":\"r1\",\"roleName\":\"hero\","
                + "\"vipLevel\":\"0\",\"roleBalance\":\"5\",\"serverName\":\"s1\",\"serverId\":\"1\","
                + "\"createTime\":\"1700000000\"}");
        // A body that is not JSON must submit nothing: the types list below holds exactly two
        // entries, both from the r2 calls.
        driver.act("setData oops");
        // The same dataType mapping is checked through the Unity thread: dataType 2 is sent first,
        // then 1.
        fromUnityThread(driver.front(), "setData", "{\"dataType\":2,\"roleLevel\":\"1\",\"roleId\":\"r2\",\"roleName\":\"new\","
                + "\"vipLevel\":\"0\",\"roleBalance\":\"0\",\"serverName\":\"s1\",\"serverId\":\"1\",\"createTime\":\"1700000001\"}",
                "{\"dataType\":1,\"roleLevel\":\"1\",\"roleId\":\"r2\",\"roleName\":\"new\",\"vipLevel\":\"0\","
                + "\"roleBalance\":\"0\",\"serverName\":\"s1\",\"serverId\":\"1\",\"createTime\":\"1700000001\"}");
        driver.pass(300);
        List<String> types = new ArrayList<>();
        int submitted = 0;
        for (String msg : messages(SDK)) {
            // Only the hero record came through act; its dataType 1 is submitted as dataType=3,
            // with its createTime kept.
            if (msg.startsWith("submitExtraData->") && msg.contains("roleName='hero'")) {
                submitted++;
                assertTrue(msg.contains("dataType=3") && msg.contains("createTime=1700000000"));
            } else if (msg.startsWith("submitExtraData->")) {
                // Cuts from "dataType=" to the next comma, so a message containing "dataType=3,
                // roleId=..." yields "dataType=3".
                types.add(msg.substring(msg.indexOf("dataType=")).split(",")[0]);
            }
        }
        assertEquals(1, submitted);
        // 2 stays 2 and 1 becomes 3, in the order the calls were made.
        assertEquals(Arrays.asList("dataType=2", "dataType=3"), types);
        assertTrue(logged("DYB", "SubmitExtraData ENTER_GAME"));
    }

    /** Unity calls from a thread of its own: each call is made before the UI thread runs any. */
    private static void fromUnityThread(final Activity game, final String method, final String... bodies) throws Exception {
        Thread unity = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String body : bodies) {
                        game.getClass().getMethod(method, String.class).invoke(game, body);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // join returns only after every body has been invoked, so all calls are made before the
        // test goes on and before any UI-thread work runs.
        unity.start();
        unity.join();
    }

    @Test
    public void realNameCallsReportFailureToUnity() throws Exception {
        AppDriver driver = startGame();
        driver.act("OpenRegisterRealNamePanel");
        driver.act("GetRealNameInfo");
        int failures = 0;
        for (String msg : unity()) {
            // Each real-name call must report failure exactly once, so the count of onRealName(0)
            // messages is 2.
            failures += msg.equals("ThirdPartyObj.onRealName(0)") ? 1 : 0;
        }
        assertEquals(2, failures);
    }

    @Test
    public void launchMarketOpensTheStorePage() throws Exception {
        AppDriver driver = startGame();
        driver.act("launchMarket");
        // driver.outside holds intents that leave the app; the market link is the newest one.
        Intent intent = driver.outside.get(driver.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.tencent.tmgp.zsqklxpr", intent.getDataString());
    }

    @Test
    public void buglyIsInitialisedAndAnEmptyVersionIsSkipped() throws Exception {
        AppDriver driver = startGame();
        assertEquals(MainActivity.buglyIDforAndroid, CrashReport.getAppID());
        driver.act("SetBuglyVersion 2.3.4");
        // SetBuglyVersion with no argument must leave the earlier "2.3.4" in place.
        driver.act("SetBuglyVersion");
        assertEquals("2.3.4", CrashReport.getAppVer());
    }

    @Test
    public void volumeKeysChangeTheMusicVolumeAndAreConsumed() throws Exception {
        AppDriver driver = startGame();
        AudioManager audio = (AudioManager) driver.front().getSystemService(android.content.Context.AUDIO_SERVICE);
        // Volume starts at 5 so the up and down presses give 6 and then 5 again; each onKeyDown
        // must return true.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(driver.front().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(driver.front().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
