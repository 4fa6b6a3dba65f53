package event;

import org.json.JSONObject;

/**
 * The sync server's reply that gives the device its InvoiceID.
 */
public class InvoiceIdEvent {
    public final JSONObject json;

    public InvoiceIdEvent(JSONObject json) {
        this.json = json;
    }
}
