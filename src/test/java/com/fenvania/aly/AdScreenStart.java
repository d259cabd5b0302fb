package com.fenvania.aly;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the ad test screen, App with MainActivity, with Robolectric as the host. Not a test: the
 * README's start command runs it, and the log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AdScreenStart {

    @BeforeClass
    public static void logToStdout() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }
}
