package event;

import org.json.JSONObject;

/**
 * A paper invoice detail reply.
 */
public class InvoiceResponseEvent {
    public final JSONObject json;

    public InvoiceResponseEvent(JSONObject json) {
        this.json = json;
    }
}
