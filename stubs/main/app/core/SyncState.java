// Stand-in for a Flurry SDK internal: the sync state.
package app.core;

public final class SyncState {
    public static int state;
}
