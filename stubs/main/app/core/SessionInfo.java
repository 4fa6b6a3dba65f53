// Stand-in for a Flurry SDK internal: the session info.
package app.core;

public final class SessionInfo {
    public boolean active;
}
