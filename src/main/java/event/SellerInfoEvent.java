/*
 * Wraps one JSON reply object in a final field set at construction.
 */
package event;

import org.json.JSONObject;

/**
 * A seller lookup reply.
 */
public class SellerInfoEvent {
    public final JSONObject json;

    public SellerInfoEvent(JSONObject json) {
        this.json = json;
    }
}
