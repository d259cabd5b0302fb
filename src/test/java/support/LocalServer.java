package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.shadows.ShadowLog;

/**
 * A local server for the tests: httplib.host points the report and pay requests at it. It keeps
 * each request as "METHOD /path decoded-params" and answers with the body set last.
 */
public class LocalServer implements HttpHandler {

    private static LocalServer shared;
    private final HttpServer server;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile String answer;

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The run's one server, with no requests yet and answering {"code":0}; httplib.host points at it. */
    public static LocalServer start() throws IOException {
        if (shared == null) {
            shared = new LocalServer();
        }
        shared.requests.clear();
        shared.answer = "{\"code\":0}";
        InetSocketAddress address = shared.server.getAddress();
        System.setProperty("httplib.host", "http://" + address.getHostString() + ":" + address.getPort() + "/");
        return shared;
    }

    public void answer(String body) {
        answer = body;
    }

    /** Points httplib.host at a local port that nothing listens on. */
    public static void pointAtClosedPort() throws IOException {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("httplib.host", "http://" + closed.getInetAddress().getHostAddress() + ":" + closed.getLocalPort() + "/");
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String params = "POST".equals(exchange.getRequestMethod()) ? read(exchange.getRequestBody()) : query;
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                + URLDecoder.decode(params == null ? "" : params, "UTF-8"));
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[2048];
        int length;
        while ((length = in.read(b)) != -1) {
            out.write(b, 0, length);
        }
        return out.toString("UTF-8");
    }

    /** Runs the main looper until a request holding every part has come, and returns it. */
    public String await(String... parts) throws Exception {
        idleUntil(() -> find(parts) != null);
        return find(parts);
    }

    private String find(String... parts) {
        return requests.stream().filter(r -> Arrays.stream(parts).allMatch(r::contains)).findFirst().orElse(null);
    }

    /** Runs the main looper, and lets the request threads work, until done answers true (10 s at most). */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!done.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** How many times the script got exactly this call. */
    public static long scriptCalls(String script) {
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream().filter(i -> i.msg.equals(script)).count();
    }

    public static void awaitScript(String script) throws Exception {
        idleUntil(() -> scriptCalls(script) > 0);
    }
}
