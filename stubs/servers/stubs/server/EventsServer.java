// Stand-in for the events server (setting server.events) of the kuji tab: GET
// /activity/eventListHtml (the events list page, for the device named by its deviceID/invoiceID/
// QMInfo/telHash parameters), GET /activity/event/<n> (one event, its link out and a link back to
// the list) and GET /api/whiteList (the JSON array of URL parts the app opens outside), all from
// its own data.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class EventsServer {
    /** Each event: title and the URL it sends the user to. */
    public final List<String[]> events = new ArrayList<>();
    public final List<String> whiteList = new ArrayList<>();
    private HttpServer server;

    /** Starts on the given port of 127.0.0.1, or on a free one when port is 0. */
    public EventsServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for server.events (no trailing slash: the app appends the paths). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String type = "text/html; charset=utf-8";
        StringBuilder body = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>活動</title></head><body>");
        if (!exchange.getRequestMethod().equals("GET")) {
            status = 405;
            body.append("GET only");
        } else if (path.equals("/api/whiteList")) {
            type = "application/json; charset=utf-8";
            body = new StringBuilder(new JSONArray(whiteList).toString());
        } else if (path.equals("/activity/eventListHtml")) {
            if (query.containsKey("deviceID")) {
                body.append("<p>裝置 ").append(html(query.get("deviceID"))).append(query.getOrDefault("telHash", "").isEmpty()
                        ? "：尚未設定手機條碼" : "：已設定手機條碼").append("</p>");
            }
            for (int i = 0; i < events.size(); i++) {
                body.append("<p><a href=\"/activity/event/").append(i).append("\">").append(html(events.get(i)[0])).append("</a></p>");
            }
        } else if (path.matches("/activity/event/\\d+") && Integer.parseInt(path.substring(16)) < events.size()) {
            String[] event = events.get(Integer.parseInt(path.substring(16)));
            body.append("<h3>").append(html(event[0])).append("</h3><p><a href=\"").append(html(event[1]))
                    .append("\">參加</a></p><p><a href=\"/activity/eventListHtml\">活動列表</a></p>");
        } else {
            status = 404;
            body.append("no page ").append(html(path));
        }
        byte[] out = body.append(type.startsWith("text") ? "</body></html>" : "").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
