/*
 * Runs HTTP requests on a pooled background thread and reports their outcome on the main thread.
 * doRequest queues a RequestClient. send passes each of its values through the client's
 * interceptor, opens an HttpURLConnection and writes the form body for POST. It then hands the
 * connection to the adapter, which reads the response and posts success or fail. send posts
 * complete last, so the callback gets the outcome before complete, because Handler posts run in
 * order.
 */
package com.bb.internal.mhpaylib.httplib;

import com.bb.internal.mhpaylib.httplib.config.HttpConfig;
import com.bb.internal.mhpaylib.httplib.config.HttpMethod;
import com.bb.internal.mhpaylib.httplib.iml.IAdapter;
import com.bb.internal.mhpaylib.httplib.iml.IIntercepter;
import com.bb.internal.mhpaylib.httplib.iml.ResponseCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each RequestClient off the main thread: the interceptor's steps first, then the connection,
 * which the adapter reads. GET appends the params to host + path, POST sends them as a form body.
 */
public class HttpManager {

    /**
     * A cached pool runs requests at the same time on as many threads as are busy, so two requests
     * have no set order between them.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialized.
         */
        private static final HttpManager sInstance = new HttpManager();
    }

    public void doRequest(final RequestClient client) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                send(client);
            }
        });
    }

    private void send(RequestClient client) {
        // The interceptor must be set, and every value below goes through it. The header map
        // starts empty here, so all headers come from the interceptor.
        IIntercepter intercepter = client.intercepter;
        String host = intercepter.requestHostIntercept(client.host);
        String path = intercepter.requestPathIntercept(client.path);
        String params = intercepter.requestParamsIntercept(encode(client.params));
        Map<String, Object> header = intercepter.requestHeaderIntercept(new HashMap<String, Object>());
        HttpMethod method = intercepter.requestMethodIntercept(client.method);
        IAdapter adapter = intercepter.requestAdapterIntercept(client.adapter);
        final ResponseCallback callback = intercepter.requestCallbackIntercept(client.callback);
        boolean post = method == HttpMethod.POST;
        try {
            URL url = new URL(post ? host + path : host + path + params);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(post ? HttpConfig.METHOD_POST : HttpConfig.METHOD_GET);
            for (Map.Entry<String, Object> entry : header.entrySet()) {
                connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // getOutputStream connects, so for POST an unreachable host fails here and lands
                // in the catch below. For GET, connecting happens only in the adapter's read.
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            adapter.dealStream(connection, callback);
        } catch (final IOException e) {
            e.printStackTrace();
            MainThread.run(new Runnable() {
                @Override
                public void run() {
                    callback.fail(e.toString());
                }
            });
        }
        // Posted after the adapter's post or the catch's post, so on the main thread complete
        // comes after the outcome.
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.complete();
            }
        });
    }

    /**
     * Joins the params as key=value pairs separated by '&', with each side URL-encoded as UTF-8,
     * so a space becomes '+'. An empty map gives an empty string, and params must not be null.
     */
    private static String encode(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this wrap is not expected to run.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
