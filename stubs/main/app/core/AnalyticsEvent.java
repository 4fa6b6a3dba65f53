// Stand-in for a Flurry SDK internal: an event with its type and payload.
package app.core;

public abstract class AnalyticsEvent {
    public final EventPayload attributes;

    public AnalyticsEvent(EventPayload attributes) {
        this.attributes = attributes;
    }

    public abstract EventType getType();

    public void prepare() {
    }
}
