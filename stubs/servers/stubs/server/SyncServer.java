// Stand-in for the app's own sync server (setting server.sync): form POSTs whose one field
// "syncdata" holds a JSON string. uploadData hands out device ids (InvoiceID), uploadInvoiceMonth
// gives a period's winning list, uploadCarrierInfo keeps a carrier's details and
// uploadInvoiceDetail keeps uploaded invoices and acknowledges them in a "check" list.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncServer extends FormServer {
    /** Device ids handed out, oldest first. */
    public final List<String> deviceIds = new ArrayList<>();
    /** Period (yyyMM) → winning list. */
    public final Map<String, JSONObject> winning = new HashMap<>();
    /** Card number → the carrier details last uploaded for it. */
    public final Map<String, JSONObject> carriers = new HashMap<>();
    /** Invoice key (invoice number and ROC date) → the upload that carried it. */
    public final Map<String, JSONObject> uploads = new HashMap<>();

    public void setWinningList(String period, String superNo, String[] special, String[] first, String[] sixth) {
        winning.put(period, winningList(period, superNo, special, first, sixth));
    }

    @Override
    protected void answer(String path, Map<String, String> form, Reply reply) throws JSONException {
        if (!form.containsKey("syncdata")) {
            reply.fail(400, "no syncdata");
            return;
        }
        JSONObject data = new JSONObject(form.get("syncdata"));
        switch (path) {
            case "/uploadData":
                String id = UUID.randomUUID().toString();
                deviceIds.add(id);
                reply.body.put("invoiceID", id);
                break;
            case "/uploadInvoiceMonth":
                JSONObject list = winning.get(data.getString("invoYm"));
                if (list == null) {
                    reply.fail(404, "no winning list for " + data.getString("invoYm"));
                } else {
                    reply.body = list;
                }
                break;
            case "/uploadCarrierInfo":
                if (data.optString("cardNo").isEmpty()) {
                    reply.fail(400, "no cardNo");
                } else {
                    carriers.put(data.getString("cardNo"), data);
                    reply.body.put("cardNo", data.getString("cardNo"));
                    reply.body.put("carriers", carriers.size());
                }
                break;
            case "/uploadInvoiceDetail":
                JSONArray adds = data.getJSONArray("adds");
                JSONArray check = new JSONArray();
                for (int i = 0; i < adds.length(); i++) {
                    // the first field leads with the invoice number and its ROC date
                    String key = decode(adds.getJSONArray(i).getString(0));
                    if (key.length() < 17) {
                        reply.fail(400, "bad invoice field " + key);
                        return;
                    }
                    JSONObject upload = new JSONObject();
                    upload.put("identity", data.getString("identity"));
                    upload.put("detail", adds.getJSONArray(i).getString(1));
                    uploads.put(key.substring(0, 17), upload);
                    check.put(key.substring(0, 17));
                }
                reply.body.put("check", check);
                break;
            default:
                reply.fail(404, "no " + path);
        }
    }

    /** The app sends the fields Base64-encoded twice. */
    private static String decode(String field) {
        Base64.Decoder base64 = Base64.getDecoder();
        return new String(base64.decode(base64.decode(field)), StandardCharsets.UTF_8);
    }
}
