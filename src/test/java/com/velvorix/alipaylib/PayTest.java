/*
 * Drives AliPayUtil.pay the way the script does, with the game activity already started. Pay posts
 * an order to LocalServer and hands the answer to billing. The outcome reaches the script as
 * AndroidMgr.receiveResult(0) when paid, or (1) otherwise. The @Before method resets the shared
 * server's requests and answer for each test.
 */
package com.velvorix.alipaylib;

import static support.LocalServer.awaitScript;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import support.LocalServer;

/** AliPayUtil.pay as the script calls it, after the game has started. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static final String PAID = "AndroidMgr.receiveResult(0)";
    private static final String NOT_PAID = "AndroidMgr.receiveResult(1)";
    private LocalServer server;

    @Before
    public void startGame() throws Exception {
        server = LocalServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Billing that answers paid, for the one test that wants it. */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            return result;
        }
    }

    @Test
    public void orderThenBillingAnswerReachTheGame() throws Exception {
        server.answer("{\"code\":0,\"message\":\"order gem_6\"}");
        AliPayUtil.getInstance().pay("gem_6");
        server.await("POST /alipay_bigmonkey ", "subject=gem_6", "app=com.tt.bigmonkey", "channel=TT_bigmonkey", "version=1");
        // Without the shadow, the stub PayTask answers 6001, so even an accepted order ends
        // unpaid.
        awaitScript(NOT_PAID);
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidAnswerReachesTheGame() throws Exception {
        server.answer("{\"code\":0,\"message\":\"order gem_6\"}");
        AliPayUtil.getInstance().pay("gem_6");
        awaitScript(PAID);
    }

    @Test
    public void badOrderAnswersEndUnpaid() throws Exception {
        for (String answer : new String[] {"{\"code\":3,\"message\":\"no stock\"}", "<html>busy</html>"}) {
            // Cleared each round because awaitScript counts logged script calls. Without it, the
            // previous round's receiveResult(1) would satisfy the wait at once.
            ShadowLog.clear();
            server.answer(answer);
            AliPayUtil.getInstance().pay("gem_6");
            awaitScript(NOT_PAID);
        }
        ShadowLog.clear();
        // A refused connection also ends unpaid. The next start() points httplib.host back at the
        // server.
        LocalServer.pointAtClosedPort();
        AliPayUtil.getInstance().pay("gem_6");
        awaitScript(NOT_PAID);
    }
}
