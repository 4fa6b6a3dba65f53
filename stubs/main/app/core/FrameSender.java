// Stand-in for a Flurry SDK internal: the frame sender; frames are not sent.
package app.core;

public final class FrameSender {
    private static final FrameSender instance = new FrameSender();

    public static FrameSender getInstance() {
        return instance;
    }

    public void sendEvent(AnalyticsEvent event) {
    }
}
