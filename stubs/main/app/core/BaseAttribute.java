// Stand-in for a Flurry SDK internal: a frame attribute written as JSON.
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAttribute implements EventPayload {
    public BaseAttribute(int kind) {
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}
