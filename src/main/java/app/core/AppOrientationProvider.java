/*
 * An analytics event that wraps the given event data and always reports itself as the
 * app-orientation event type.
 */
package app.core;

public final class AppOrientationProvider extends AnalyticsEvent {
    public static int instances;

    public AppOrientationProvider(EventData data) {
        super(data);
    }

    @Override
    public final EventType getType() {
        return EventType.APP_ORIENTATION;
    }

}
