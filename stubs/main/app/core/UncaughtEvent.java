// Stand-in for a Flurry SDK internal: an uncaught exception event.
package app.core;

import java.util.List;
import java.util.Map;

public final class UncaughtEvent {
    public UncaughtEvent(String kind, long time, String message, String errorClass, Throwable error, Map parameters, Object extra, List trace) {
    }
}
