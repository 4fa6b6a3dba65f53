// Stand-in for a Flurry SDK internal: the frame sender; frames are not sent.
package app.core;

public final class EventBus2 {
    private static final EventBus2 instance = new EventBus2();

    public static EventBus2 getInstance() {
        return instance;
    }

    public void sendEvent(AnalyticsEvent event) {
    }
}
