/*
 * Starts AppActivity before each test, then drives AdMgr, the TT rewarded proxy and AdMobMgr as
 * the script would, idling Robolectric's main looper so loads and callbacks run. Results are
 * checked through the script calls LocalServer records, the show reports the server receives, and
 * AdMgr's static flags.
 */
package com.fenvania.aly.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.LocalServer.awaitScript;
import static support.LocalServer.scriptCalls;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dalnetra.interactionlib.manager.AdsManager;
import com.fenvania.aly.ad.admob.AdMobMgr;
import com.fenvania.aly.ad.tt.TtMgr;
import com.fenvania.aly.ad.tt.TtRewardedVideoAdProxy;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import support.LocalServer;

/** The script's ad calls, after the game has started. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * The script call that grants the rewarded video's reward.
     */
    private static final String REWARDED = "AndroidMgr.rewardAdOver(true)";
    /**
     * Shared by all tests and started once; each test clears its request log instead.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @Before
    public void startGame() {
        server.requests.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** A loader whose every load answers onError. */
    private static class NoFillAdNative extends TTAdNative {

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            // The error is posted, not delivered at once, so it arrives only when the main looper
            // next idles.
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(40001, "no fill"));
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void readyVideoIsWatchedToItsReward() throws Exception {
        // Half a second of looper time lets the video requested during the game's start finish
        // loading before it is played.
        idle(500);
        AdMgr.playRewardedVideo(1);
        awaitScript(REWARDED);
        server.await("GET /show ", "pid=tt");

        // the interstitial takes the same path, on the video loaded after the close
        ShadowLog.clear();
        // Idling again lets the next video, loaded after the first one closed, finish before the
        // interstitial request.
        idle(500);
        AdMgr.showInterstitialAd(2);
        awaitScript(REWARDED);
        assertEquals(2, AdMgr.rewardVideoEntry);
    }

    @Test
    public void showAskedBeforeTheVideoIsCachedIsRetried() throws Exception {
        // No idle comes before this call, so the video is not cached yet and the show waits behind
        // loadToShow.
        AdMgr.playRewardedVideo(1);
        // meanwhile the own-ads interstitial was shown, and the show waits for the video
        assertTrue(AdMgr.loadToShow);
        assertFalse(AdsManager.getInstance().isInterstitialReady("interstitial"));
        awaitScript(REWARDED);
        server.await("GET /show ", "pid=tt");
        // The loading indicator is expected to be hidden exactly once, after the waiting show goes
        // ahead.
        assertEquals(1, scriptCalls("AndroidMgr.showLoading(false)"));
        assertFalse(AdMgr.loadToShow);
    }

    @Test
    public void threeLoadErrorsStopLoadingUntilIsReadyResetsThem() throws Exception {
        Field proxyField = TtMgr.class.getDeclaredField("rewardedVideoAdProxy");
        proxyField.setAccessible(true);
        TtRewardedVideoAdProxy proxy = (TtRewardedVideoAdProxy) proxyField.get(null);
        Field adNative = TtRewardedVideoAdProxy.class.getDeclaredField("mTTAdNative");
        adNative.setAccessible(true);
        Object filling = adNative.get(proxy);
        // Reflection swaps the proxy's private loader for NoFillAdNative, keeping the old one to
        // put back later.
        adNative.set(proxy, new NoFillAdNative());
        idle(500);
        // Each minute of looper time is expected to let one retry run, so three minutes give three
        // errors with one log line each.
        for (int retry = 0; retry < 3; retry++) {
            idle(60000);
        }
        assertEquals(3, proxy.loadErrorTimes);
        assertEquals(3, ShadowLog.getLogsForTag("RewardVideoAdListener").size());

        adNative.set(proxy, filling);
        Field lastLoadTime = TtRewardedVideoAdProxy.class.getDeclaredField("lastLoadTime");
        lastLoadTime.setAccessible(true);
        // With the filling loader back and the last load time zeroed, isReady is expected to
        // return false, clear the error count and start a load that the next idle completes.
        lastLoadTime.setLong(proxy, 0);
        assertFalse(proxy.isReady());
        assertEquals(0, proxy.loadErrorTimes);
        idle(0);
        assertTrue(proxy.isReady());
    }

    @Test
    public void adMobShowsARewardedVideoToItsReward() throws Exception {
        AdMobMgr.init();
        AdMobMgr.showRewardedVideo();
        // No video is ready on this first call, so the show is expected to wait with the loading
        // indicator shown.
        assertTrue(AdMgr.loadToShow);
        awaitScript("AndroidMgr.showLoading(true)");

        AdMgr.rewardAdSuc = false;
        assertTrue(AdMobMgr.canShowRewardedVideo());
        AdMobMgr.showRewardedVideo();
        awaitScript(REWARDED);
        assertTrue(AdMobMgr.canShowRewardedVideo());
        // After the rewarded show the video is still reported ready, while an interstitial for
        // entry 1 is not.
        assertFalse(AdMobMgr.canShowInterstitialAd(1));
    }
}
