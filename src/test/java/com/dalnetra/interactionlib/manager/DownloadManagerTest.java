/*
 * Checks that DownloadManager refuses a URL it is already tracking and accepts it again once its
 * download completes or fails. It also checks that completion starts the package installer and
 * sends a download report.
 */
package com.dalnetra.interactionlib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private static final String URL = "http://apk.example/game.apk";
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @Test
    public void finishedDownloadsAreDropped() throws Exception {
        // the manager keeps the first context it is given: one test, one application
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = DownloadManager.getInstance(app);
        // While the first add is tracked, a second add of the same URL is refused.
        assertTrue(manager.addUrl(URL));
        assertFalse(manager.addUrl(URL));

        Map<String, Object> args = new HashMap<>();
        args.put("pid", "apk_game");
        DownloadManager.setReportArgs(args);
        File apk = new File(app.getFilesDir(), "game.apk");
        // Completion is sent as a message, so nothing happens until the main looper idles on the
        // next line.
        manager.sendMessage(DownloadManager.DOWN_COMPLETE, apk, URL);
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file is handed over through the app's FileProvider, as installApkAbove7 builds it,
        // so the data is a content URI and not a file URI.
        assertEquals("content://com.tt.bigmonkey.fileprovider/files/game.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The report is expected at the act endpoint, with the completion event and the pid given
        // to setReportArgs.
        server.await("GET /act ", "event=downloadComplete", "pid=apk_game");
        assertTrue(manager.addUrl(URL));

        // a failed download is dropped too
        String url = "http://apk.example/broken.apk";
        manager.addUrl(url);
        manager.sendMessage(DownloadManager.DOWN_ERROR, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.addUrl(url));
    }
}
