// Stand-in for a Flurry SDK internal: the holder of the session state queue.
package app.core;

public final class SessionStateHolder {
    public SessionStateDispatcher dispatcher;
}
