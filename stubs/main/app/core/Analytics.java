// Stand-in for a Flurry SDK internal: the event logger; events are not sent.
package app.core;

import java.util.Map;

public final class Analytics {
    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public void logEvent(String name, Map parameters) {
    }
}
