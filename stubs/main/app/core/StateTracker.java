// Stand-in for a Flurry SDK internal: the events replayed on flush; events go nowhere.
package app.core;

import java.util.EnumMap;
import java.util.HashMap;

public final class StateTracker {
    public final HashMap pending = new HashMap();
    public final EnumMap byType = new EnumMap(EventType.class);

    public void forward(AnalyticsEvent event) {
    }
}
