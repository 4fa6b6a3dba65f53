// Stand-in for a Flurry SDK internal: the timed events and interceptors; events go nowhere.
package app.core;

import java.util.ArrayList;
import java.util.HashMap;

public final class MonitorHolder {
    public static int defaultMode;
    public final HashMap timedEvents = new HashMap();
    public final ArrayList interceptors = new ArrayList();

    public static void reportDrop(ListenerResult result, AnalyticsEvent event) {
    }

    public static boolean isFlush(AnalyticsEvent event) {
        return event.getType() == EventType.FLUSH_FRAME;
    }

    public void forward(AnalyticsEvent event) {
    }
}
