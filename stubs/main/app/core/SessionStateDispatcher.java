// Stand-in for a Flurry SDK internal: the session state queue.
package app.core;

public final class SessionStateDispatcher extends CallbackDispatcher {
    public static int defaultMode;
    public SessionInfo sessionInfo;
}
