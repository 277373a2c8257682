package com.tencent.tmgp.zsqklxpr;

import com.yq.fm.sdk.YQFMSDK;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Unity game activity's entry points (jobs G1 to G11). */
public class GameActivityTest extends AppTestBase {

    private static final String SDK = "yqfm sdk ==> ";

    @Test
    public void startInitsTheChainAndReportsToUnity() throws Exception {
        startGame();
        assertTrue(unity().contains("ThirdPartyObj.onInit(0)"));
        assertTrue(logged(SDK, "YSDKApi.onResume"));
    }

    @Test
    public void loginGivesUnityTheBackEndsUserAndToken() throws Exception {
        AppDriver driver = loggedInGame();
        String token = YQFMSDK.getInstance().getUToken().getuToken();
        int uid = YQFMSDK.getInstance().getUToken().getUid();
        assertEquals(1, server.requests("/user/auth").size());
        assertTrue(unity().contains("ThirdPartyObj.onLogin(9" + uid + ")"));
        assertTrue(unity().contains("ThirdPartyObj.onLogin(0" + token + ")"));
        assertEquals("dyb10086", ((fltx.colorful.com.MainActivity) driver.front()).GetAppid());
    }
}
