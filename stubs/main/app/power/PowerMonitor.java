// Stand-in for a Google Mobile Ads internal: the power state watcher.
package app.power;

public final class PowerMonitor {
    public static int status;

    public void onPlugged() {
    }

    public void onUnplugged() {
    }
}
