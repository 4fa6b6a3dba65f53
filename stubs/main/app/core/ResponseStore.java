// Stand-in for a Flurry SDK internal: the stored responses.
package app.core;

import java.util.HashMap;

public final class ResponseStore {
    public final HashMap responses = new HashMap();

    public void store(String key, String value) {
        responses.put(key, value);
    }
}
