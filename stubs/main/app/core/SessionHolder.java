// Stand-in for a Flurry SDK internal: the listener that holds the session controller.
package app.core;

public final class SessionHolder implements Listener {
    public Object controller;

    @Override
    public void onEvent(Object obj) {
    }
}
