package com.tencent.tmgp.zsqklxpr;

import com.tencent.bugly.crashreport.CrashReport;
import com.yq.fm.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each test gets a new sandbox, so the app's singletons start anew as in a new process, and the
 * back-end replacement runs for it on the configured port.
 */
@RunWith(AppTestBase.FreshAppRunner.class)
public abstract class AppTestBase {

    public static final String GAME_INIT = "doInit ThirdPartyObj onInit onLogin onLogout onPay onExit onQuit onRealName";

    protected BackendServer server;

    /** A Robolectric runner that gives every test method a sandbox of its own. */
    public static class FreshAppRunner extends RobolectricTestRunner {
        public FreshAppRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .addInstrumentedClass(method.getDeclaringClass().getName() + "$" + method.getName())
                    .build();
        }
    }

    @Before
    public void startBackEnd() throws Exception {
        server = BackendServer.fromConfigFile("src/main/assets/yqfm_developer_config.properties");
        server.start();
        CrashReport.setServerUrl("http://127.0.0.1:18388/bugly");
    }

    @After
    public void stopBackEnd() {
        server.stop();
    }

    /** The game started as its players start it: permissions allowed and doInit called. */
    protected AppDriver startGame() throws Exception {
        AppDriver driver = new AppDriver(fltx.colorful.com.MainActivity.class);
        driver.act("allow");
        driver.act(GAME_INIT);
        return driver;
    }

    /** startGame, then a QQ login through the chooser. */
    protected AppDriver loggedInGame() throws Exception {
        AppDriver driver = startGame();
        driver.act("login");
        driver.act("click btn_qq");
        return driver;
    }

    /** What the game scripts received, as "object.method(message)". */
    protected static List<String> unity() {
        return messages("Unity");
    }

    protected static List<String> messages(String tag) {
        List<String> result = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            result.add(item.msg);
        }
        return result;
    }

    /** Whether any log line of the tag contains the text. */
    protected static boolean logged(String tag, String text) {
        for (String msg : messages(tag)) {
            if (msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
