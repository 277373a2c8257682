/*
 * Walks the integration test screen through init, QQ login, every role-data button, the three ad
 * buttons, pay, logout, a WeChat account switch and back. Each step is checked by the exact toast
 * it shows, and the role-data buttons also by the dataType in the SDK log.
 */
package com.tencent.tmgp.zsqklxpr;

import com.tencent.ysdk.api.YSDKApi;
import com.yq.fm.sdk.YQFMSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** The integration test screen's buttons. */
public class TestScreenTest extends AppTestBase {

    @Test
    public void everyButtonReachesTheChannelAndToastsItsResult() throws Exception {
        server.setIdentifySettings(0, 0, 600, 1200);
        AppDriver driver = new AppDriver(com.dorrivan.integrate.sdk.MainActivity.class);
        driver.act("allow");
        assertTrue(ShadowToast.showedToast("DYBSDK 初始化成功！"));
        driver.act("login");
        driver.act("click btn_qq");
        assertTrue(ShadowToast.showedToast("DYBSDK 登录成功！ " + YQFMSDK.getInstance().getUToken().getUid()
                + "_" + YQFMSDK.getInstance().getUToken().getuToken()));

        // The three arrays are read in parallel: entry maps to dataType 3, create to 2, levelup to
        // 4 and exitGame to 5; each toast suffix must match exactly, including its leading space.
        String[] buttons = {"entry", "create", "levelup", "exitGame"};
        String[] toasts = {" ENTER_GAME", "CREATE_ROLE", " LEVEL_UP", " EXIT"};
        int[] types = {3, 2, 4, 5};
        for (int i = 0; i < buttons.length; i++) {
            driver.act(buttons[i]);
            assertTrue(buttons[i], ShadowToast.showedToast("DYBSDK 用户信息上传成功！" + toasts[i]));
            assertTrue(buttons[i], logged("yqfm sdk ==> ", "submitExtraData->UserExtraData{dataType=" + types[i]));
        }

        driver.act("bannerAd");
        assertTrue(ShadowToast.showedToast("banner xianshi"));
        driver.act("insertAd");
        assertTrue(ShadowToast.showedToast("insert show"));
        driver.act("videoAd");
        assertTrue(ShadowToast.showedToast("shiping 播放完成"));

        YSDKApi.setRechargeSucceeds(true);
        driver.act("pay");
        assertTrue(ShadowToast.showedToast("DYBSDK 支付成功！"));
        driver.act("logout");
        assertTrue(ShadowToast.showedToast("DYBSDK 账号退出成功!"));
        driver.act("switchAccount");
        driver.act("click btn_wx");
        assertTrue(ShadowToast.showedToast("DYBSDK 登录成功！ " + YQFMSDK.getInstance().getUToken().getUid()
                + "_" + YQFMSDK.getInstance().getUToken().getuToken()));

        // back only opens the exit dialog here; confirming it would end the process, which
        // ExitPathsTest covers in a child JVM.
        driver.act("back");
        assertTrue(AppDriver.dialogText().contains("确定要退出游戏吗？"));
    }
}
