/*
 * Checks the report library against LocalServer. It covers the install report sent when the app
 * starts, the lifecycle reports that an activity triggers, and the channel read from manifest
 * meta-data. Each check waits for a request holding given fragments of its decoded query, so the
 * order in which requests arrive does not matter.
 */
package com.fenvania.aly.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    /**
     * Takes the value of the first guid parameter, up to the next ampersand. The query is already
     * decoded, so "guid=abc||7&x=1" gives "abc||7". Fails the test when there is no guid
     * parameter.
     */
    private static String guid(String request) {
        Matcher matcher = Pattern.compile("guid=([^&]+)").matcher(request);
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    @Test
    public void initAndLifecycleReportsCarryTheirFields() throws Exception {
        String uid = ReportUtil.getInstance().getUid();
        // No activity exists yet, so this request comes from the application's start alone.
        String init = server.await("GET /init ", "game=com.tt.bigmonkey", "uid=" + uid, "channel=TT_bigmonkey");
        assertTrue(init.contains("version_name=0.1.26") && init.contains("lan=") && init.contains("sim="));

        // setup drives the activity through create, start and resume, which yields the two
        // lifecycle reports awaited below.
        Robolectric.buildActivity(Activity.class).setup();
        String created = server.await("GET /lifecycle ", "activity_name=Activity", "lifecycle_name=onActivityCreated",
                "platform=android", "channel=TT_bigmonkey", "version_name=0.1.26", "uid=" + uid);
        String resumed = server.await("GET /lifecycle ", "activity_name=Activity", "lifecycle_name=onActivityResumed");
        // Both reports of one activity share one guid: 36 hex digits and dashes, then "||" and
        // digits.
        assertEquals(guid(created), guid(resumed));
        assertTrue(guid(created).matches("[0-9a-f-]{36}\\|\\|\\d+"));
    }

    @Test
    public void channelComesFromTheManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("TT_bigmonkey", ChannelManager.getInstance().getChannel("UMENG_CHANNEL", app));
        assertEquals(null, ChannelManager.getInstance().getChannel("NO_SUCH_KEY", app));

        // a package the system doesn't know has no meta-data to read
        Application stranger = new Application() {
            {
                // Gives the anonymous application a working base context; without it,
                // getPackageManager and the other context calls would have nothing to delegate to.
                attachBaseContext(RuntimeEnvironment.getApplication());
            }

            @Override
            public String getPackageName() {
                return "no.such.package";
            }
        };
        // The meta-data lookup fails for the unknown package and gives "unKnown", while ReportUtil
        // reports the same case as "not_found".
        assertEquals("unKnown", ChannelManager.getInstance().getChannel("UMENG_CHANNEL", stranger));
        ReportUtil.getInstance().init(stranger);
        assertEquals("not_found", ReportUtil.getInstance().getChannel());
        assertNotNull(server.await("GET /init ", "game=no.such.package", "channel=not_found"));
    }
}
