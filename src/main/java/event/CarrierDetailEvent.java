package event;

import org.json.JSONObject;

/**
 * A carrier invoice detail reply.
 */
public class CarrierDetailEvent {
    public final JSONObject json;

    public CarrierDetailEvent(JSONObject json) {
        this.json = json;
    }
}
