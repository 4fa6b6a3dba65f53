package event;

import org.json.JSONObject;

/**
 * A store style reply.
 */
public class MarketEvent {
    public final JSONObject json;

    public MarketEvent(JSONObject json) {
        this.json = json;
    }
}
