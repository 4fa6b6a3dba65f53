// Common part of the stand-in servers of stubs/servers that read form POSTs and answer with JSON
// (no outside service of its own).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FormServer extends LocalServer {
    /** The value for the app's server.* setting. */
    @Override
    public String url() {
        return super.url() + "/";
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

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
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
        send(exchange, reply.status, "application/json; charset=utf-8", reply.body.toString().getBytes(StandardCharsets.UTF_8));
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
