/*
 * Clicks MainActivity's load and show buttons and counts the callback lines it logs, to check that
 * the interstitial shows only after a load.
 */
package com.fenvania.aly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The ad test screen, started as its own program. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MainActivityTest {

    /**
     * Counts the log entries under the MainActivity tag whose message equals msg exactly.
     */
    private static long logged(String msg) {
        return ShadowLog.getLogsForTag("MainActivity").stream().filter(i -> i.msg.equals(msg)).count();
    }

    @Test
    public void loadThenShowPlaysTheInterstitial() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(com.tt.bigmonkey.R.drawable.notification_icon_background).performClick();
        // A show before any load must log no onShow.
        assertEquals(0, logged("onShow: "));

        // This click loads, and its load callback is expected exactly once.
        activity.findViewById(com.tt.bigmonkey.R.drawable.com_facebook_tooltip_blue_bottomnub).performClick();
        assertEquals(1, logged("onNativeExpressAdLoad: "));
        activity.findViewById(com.tt.bigmonkey.R.drawable.notification_icon_background).performClick();
        assertEquals(1, logged("onShow: "));
        // One show is expected to log exactly one onShow and one onClose.
        assertEquals(1, logged("onClose: "));
    }
}
