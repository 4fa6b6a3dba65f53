// Stand-in for a Flurry SDK internal: the session controller's queue.
package app.core;

public final class SessionController extends CallbackDispatcher {
    public String activityName;
    public final DataStore store;
    public SessionHolder holder;

    public SessionController(DataStore store) {
        this.store = store;
    }

    public void startSession() {
    }
}
