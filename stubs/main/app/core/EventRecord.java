// Stand-in for a Flurry SDK internal: an analytics event.
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class EventRecord extends AnalyticsEvent {
    public static final AtomicInteger counter = new AtomicInteger();

    public EventRecord(EventAttributes attributes) {
        super(attributes);
    }

    @Override
    public EventType getType() {
        return EventType.ANALYTICS_EVENT;
    }
}
