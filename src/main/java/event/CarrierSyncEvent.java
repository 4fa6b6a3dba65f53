package event;

import org.json.JSONObject;

/**
 * A carrier invoice query reply.
 */
public class CarrierSyncEvent {
    public final JSONObject json;

    public CarrierSyncEvent(JSONObject json) {
        this.json = json;
    }
}
