// Stand-in for the report and order servers (not compiled into the app). Run it as
//   java stubs/server/ReportServer.java PORT
// and point the HTTP library at it with -Dhttplib.host=http://localhost:PORT/ . It prints each
// request's method, path and params; it answers the order path with {"code":0,"message":...}, the
// message being the order info built from the request's fields, and every other path with {"code":0}.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ReportServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", ReportServer::handle);
        server.start();
        System.out.println("report and order stand-in listening on port " + args[0]);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String params = URLDecoder.decode(body.isEmpty() && query != null ? query : body, StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        System.out.println(exchange.getRequestMethod() + " " + path + " " + params);
        String answer = "{\"code\":0}";
        if (path.equals("/alipay_bigmonkey")) {
            String order = "out_trade_no=" + System.currentTimeMillis() + "&" + params;
            answer = "{\"code\":0,\"message\":\"" + order.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
