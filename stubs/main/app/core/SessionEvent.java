// Stand-in for a Flurry SDK internal: a session state event.
package app.core;

public final class SessionEvent {
    public SessionEvent(boolean enabled, SessionInfo info) {
    }
}
