/*
 * Adds two fixed fields to the JSON built by BaseAttribute: a background-enabled flag and a
 * constant SDK version code string.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundInfoEvent extends BaseAttribute {
    // The argument is not used.
    public BackgroundInfoEvent(int i) {
        super(0);
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        // The superclass JSON is built first, so its fields are kept and these two keys are added
        // on top.
        JSONObject json = super.toJson();
        json.put("fl.background.enabled", true);
        json.put("fl.sdk.version.code", "14000000");
        return json;
    }
}
