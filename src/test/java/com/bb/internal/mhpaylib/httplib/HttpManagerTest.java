/*
 * Drives HttpManager end to end against a local test server, with a recording callback that lists
 * what reaches it. The tests check the params the server sees for GET and POST, a file download
 * through ResponseFileAdapter, and that a closed port gives fail and then complete for both
 * methods.
 */
package com.bb.internal.mhpaylib.httplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.LocalServer.idleUntil;

import android.app.Application;

import com.bb.internal.mhpaylib.httplib.adapter.ResponseFileAdapter;
import com.bb.internal.mhpaylib.httplib.adapter.ResponseStringAdapter;
import com.bb.internal.mhpaylib.httplib.config.HttpMethod;
import com.bb.internal.mhpaylib.httplib.iml.IAdapter;
import com.bb.internal.mhpaylib.httplib.iml.ResponseCallback;
import com.bb.internal.mhpaylib.httplib.intercepter.HttpIntercepter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalServer server;
    /** What reached the callback, in order, each on the main thread. */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    /**
     * Counts the completes already recorded, sends the request, then idles until one more complete
     * arrives. complete is a request's last post, so all of this request's events are in the list
     * when the method returns.
     */
    private void send(HttpMethod method, String path, IAdapter adapter, Map<String, Object> params) throws Exception {
        int completed = Collections.frequency(events, "complete");
        HttpManager.getInstance().doRequest(new RequestClient.Builder()
                .setHost("http://report.example/")
                .setPath(path)
                .setMethod(method)
                .setParams(params)
                .setIntercepter(new HttpIntercepter())
                .setAdapter(adapter)
                .setCallback(new ResponseCallback<Object>() {
                    @Override
                    public void complete() {
                        events.add("complete");
                    }

                    @Override
                    public void success(Object result) {
                        events.add(result);
                    }

                    @Override
                    public void fail(String errorMsg) {
                        events.add("fail " + errorMsg);
                    }
                })
                .apply());
        idleUntil(() -> Collections.frequency(events, "complete") > completed);
    }

    /**
     * A LinkedHashMap keeps insertion order, so the encoded params are always subject then count.
     * The space in gem 6 exercises the encoding.
     */
    private void send(HttpMethod method, String path) throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("subject", "gem 6");
        params.put("count", 2);
        send(method, path, new ResponseStringAdapter(), params);
    }

    @Test
    public void getAndPostReachTheServerWithTheirParams() throws Exception {
        server.answer("{\"code\":0}");
        send(HttpMethod.GET, "init?");
        assertEquals(List.of("{\"code\":0}", "complete"), events);
        // The server is expected to log the method, the path without its query, and then the
        // decoded params.
        assertEquals("GET /init subject=gem 6&count=2", server.requests.get(0));

        // POST's path has no '?' because its params go in the form body, yet the server reports
        // the same params.
        send(HttpMethod.POST, "alipay_bigmonkey");
        assertEquals("POST /alipay_bigmonkey subject=gem 6&count=2", server.requests.get(1));
    }

    @Test
    public void fileAdapterSavesTheUrlsFileIntoItsFolder() throws Exception {
        server.answer("apk bytes");
        File dir = new File(folder.getRoot(), "apk");
        // Empty params encode to an empty string, so the GET URL is just the host plus
        // files/game.apk.
        send(HttpMethod.GET, "files/game.apk", new ResponseFileAdapter(dir.getPath()), Map.of());
        File saved = new File(dir, "game.apk");
        // The file adapter is expected to hand success the saved File, named after the URL's last
        // segment, inside a folder that did not exist before the request.
        assertEquals(List.of(saved, "complete"), events);
        assertEquals("apk bytes", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    @Test
    public void unreachableHostEndsInFail() throws Exception {
        LocalServer.pointAtClosedPort();
        send(HttpMethod.GET, "init?");
        send(HttpMethod.POST, "alipay_bigmonkey");
        // Two events per request, fail then complete. The GET fails inside the string adapter when
        // reading connects, and the POST fails in HttpManager when it opens the output stream.
        assertEquals(4, events.size());
        assertTrue(events.get(0).toString().startsWith("fail java.net.ConnectException"));
        assertTrue(events.get(2).toString().startsWith("fail java.net.ConnectException"));
    }
}
