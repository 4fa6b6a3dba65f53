/*
 * Stores an app's previous and current states, replacing any negative input with -1, and adds both
 * to the JSON built by the base attribute.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppStateFrame extends BaseAttribute {
    public final int currentState;
    public final int previousState;

    public AppStateFrame(int i, int i2) {
        super(0);
        int i3;
        int i4 = -1;
        // The first argument is the previous state, so (-5, 3) gives previousState -1 and
        // currentState 3.
        if (i < 0) {
            i3 = -1;
        } else {
            i3 = i;
        }
        this.previousState = i3;
        if (i2 >= 0) {
            i4 = i2;
        }
        this.currentState = i4;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.app.current.state", this.currentState);
        json.put("fl.app.previous.state", this.previousState);
        return json;
    }
}
