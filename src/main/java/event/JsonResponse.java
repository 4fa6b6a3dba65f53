package event;

import org.json.JSONObject;

/**
 * A winning list reply.
 */
public class JsonResponse {
    public final JSONObject json;

    public JsonResponse(JSONObject json) {
        this.json = json;
    }
}
