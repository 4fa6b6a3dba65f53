// Stand-in for the events server (setting server.events) of the kuji tab: GET
// /activity/eventListHtml (the events list page, for the device named by its deviceID/invoiceID/
// QMInfo/telHash parameters), GET /activity/event/<n> (one event, its link out and a link back to
// the list) and GET /api/whiteList (the JSON array of URL parts the app opens outside), all from
// its own data.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class EventsServer extends LocalServer {
    /** Each event: title and the URL it sends the user to. */
    public final List<String[]> events = new ArrayList<>();
    public final List<String> whiteList = new ArrayList<>();

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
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
        send(exchange, status, type, body.append(type.startsWith("text") ? "</body></html>" : "").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
