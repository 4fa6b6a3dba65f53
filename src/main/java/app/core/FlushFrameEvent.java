/*
 * Attribute that writes a flush frame code and reason into the base JSON under two fixed keys.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlushFrameEvent extends BaseAttribute {
    public int frameCode;
    public String frameReason;

    public FlushFrameEvent(int code, String reason) {
        super(0);
        // The defaults 0 and "Unknown" are replaced by the arguments at once, so a null reason is
        // stored as null.
        this.frameCode = 0;
        this.frameReason = "Unknown";
        this.frameCode = code;
        this.frameReason = reason;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.flush.frame.code", this.frameCode);
        json.put("fl.flush.frame.reason", this.frameReason);
        return json;
    }
}
