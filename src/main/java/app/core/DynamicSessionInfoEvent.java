/*
 * AnalyticsEvent subtype that wraps a BackgroundInfoEvent payload and reports its type as
 * DYNAMIC_SESSION_INFO.
 */
package app.core;

public final class DynamicSessionInfoEvent extends AnalyticsEvent {
    public DynamicSessionInfoEvent(BackgroundInfoEvent backgroundInfoEvent) {
        super(backgroundInfoEvent);
    }

    @Override
    public final EventType getType() {
        return EventType.DYNAMIC_SESSION_INFO;
    }
}
