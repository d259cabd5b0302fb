/*
 * Starts the game under Robolectric, with MyApplication from the manifest, LocalServer and the
 * stubbed SDKs. It checks what reaches the server, the stub app-log SDK's log and the script. The
 * stub JavaScript bridge logs each script, so awaitScript and scriptCalls read those logs while
 * idling the main looper.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.LocalServer.awaitScript;
import static support.LocalServer.scriptCalls;

import android.os.Looper;

import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import support.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @Test
    public void gameStartsFromItsManifest() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        server.await("GET /init ", "channel=TT_bigmonkey", "version_name=0.1.26");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Creating AppActivity publishes it in the static AppActivity.app, which the attribution
        // test below clears by hand.
        assertSame(activity, AppActivity.app);
        server.await("GET /lifecycle ", "activity_name=AppActivity", "lifecycle_name=onActivityResumed");
        // the first rewarded video loads 500 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        server.await("GET /load ", "pid=tt");
        // The stub AppLog logs "init appId channel", so this text shows the app id and channel the
        // game passes.
        String appLog = ShadowLog.getLogsForTag("AppLog").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
        assertTrue(appLog.contains("init YOUR_APP_ID feidaowukong"));
        // a launch reports neither a registration nor a purchase
        assertFalse(appLog.contains("onEvent"));
    }

    @Test
    public void attributionStatusReachesTheScript() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The stub AttributionManager posts onBuyFbState(false) and onAfStatus(0) to the main
        // looper after init. awaitScript idles the looper until they are handled.
        awaitScript("AndroidMgr.ASinitAfStatus(0)");
        assertEquals(0, MyApplication.getAfStatus());
        // With the activity present, status 0 is also forwarded to the script exactly once, and
        // the buy state false is passed exactly once.
        assertEquals(1, scriptCalls("AndroidMgr.onAppsFlyerReturnStatus(0)"));
        assertEquals(1, scriptCalls("AndroidMgr.getBuyFbState(false)"));

        // with no game activity the status is kept and told to the script, not forwarded
        AppActivity.app = null;
        ((MyApplication) RuntimeEnvironment.getApplication()).new AttributionCallback().onAfStatus(3);
        awaitScript("AndroidMgr.ASinitAfStatus(3)");
        assertEquals(3, MyApplication.getAfStatus());
        assertEquals(0, scriptCalls("AndroidMgr.onAppsFlyerReturnStatus(3)"));
    }

    @Test
    public void loadingOverlayReachesTheScript() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        AdMgr.showAdLoading();
        awaitScript("AndroidMgr.showLoading(true)");
        // showAdLoading and hideAdLoading each reach the script as showLoading. Hiding also clears
        // the loadToShow flag set just before.
        AdMgr.loadToShow = true;
        AdMgr.hideAdLoading();
        awaitScript("AndroidMgr.showLoading(false)");
        assertFalse(AdMgr.loadToShow);
    }

    @Test
    public void activityUtilsFindsResourcesByName() {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("BladeMaster", ActivityUtils.getResourceString("app_name"));
        assertEquals(com.fenvania.aly.R.layout.activity_main, ActivityUtils.getLayoutId("activity_main"));
        // The expected value is the version name 0.1.26 with "_1" appended.
        assertEquals("0.1.26_1", ActivityUtils.getVersionInfo());
    }
}
