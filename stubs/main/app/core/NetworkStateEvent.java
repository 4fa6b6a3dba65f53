// Stand-in for a Flurry SDK internal: a network state event.
package app.core;

public final class NetworkStateEvent {
    public NetworkStateEvent(int networkType, boolean connected, Object... signal) {
    }
}
