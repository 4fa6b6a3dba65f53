// Common part of the stand-in servers of stubs/servers (no outside service of its own): an HTTP
// server on 127.0.0.1 that reads form POSTs and answers with JSON.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FormServer {
    private HttpServer server;

    /** Starts on the given port of 127.0.0.1, or on a free one when port is 0. */
    public FormServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the app's server.* setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers the POSTed form sent to path; status and body of the reply are set on it. */
    protected abstract void answer(String path, Map<String, String> form, Reply reply) throws JSONException;

    protected static final class Reply {
        int status = 200;
        public JSONObject body = new JSONObject();

        public void fail(int status, String msg) {
            this.status = status;
            body = new JSONObject(Map.of("msg", msg));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply = new Reply();
        try {
            if (!exchange.getRequestMethod().equals("POST")) {
                reply.fail(405, "POST only");
            } else {
                answer(exchange.getRequestURI().getPath(),
                        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)), reply);
            }
        } catch (JSONException | RuntimeException e) {
            reply.fail(400, "bad request: " + e.getMessage());
        }
        byte[] out = reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * A period's winning list in the reply shape both servers share: invoYm, the numbers and the
     * prize amounts.
     */
    public static JSONObject winningList(String period, String superNo, String[] special, String[] first,
                                         String[] sixth) {
        try {
            JSONObject json = new JSONObject();
            json.put("invoYm", period);
            json.put("superPrizeNo", superNo);
            for (int i = 0; i < special.length; i++) {
                json.put(i == 0 ? "spcPrizeNo" : "spcPrizeNo" + (i + 1), special[i]);
            }
            for (int i = 0; i < first.length; i++) {
                json.put("firstPrizeNo" + (i + 1), first[i]);
            }
            for (int i = 0; i < sixth.length; i++) {
                json.put("sixthPrizeNo" + (i + 1), sixth[i]);
            }
            String[] names = {"super", "spc", "first", "second", "third", "fourth", "fifth", "sixth"};
            int[] amounts = {10000000, 2000000, 200000, 40000, 10000, 4000, 1000, 200};
            for (int i = 0; i < names.length; i++) {
                json.put(names[i] + "PrizeAmt", amounts[i]);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
