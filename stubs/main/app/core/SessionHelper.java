// Stand-in for a Flurry SDK internal: a session's listener helper.
package app.core;

public final class SessionHelper {
    public SessionHelper(BaseSession session, int mode) {
    }
}
