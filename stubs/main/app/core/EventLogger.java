// Stand-in for a Flurry SDK internal: the event logger; events are not sent.
package app.core;

import java.util.Map;

public final class EventLogger {
    private static final EventLogger instance = new EventLogger();

    public static EventLogger getInstance() {
        return instance;
    }

    public void logEvent(String name, Map parameters) {
    }
}
