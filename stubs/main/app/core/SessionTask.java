// Stand-in for a Flurry SDK internal: a session task.
package app.core;

public final class SessionTask extends BaseTask {
    public SessionTask(SessionController controller) {
    }
}
