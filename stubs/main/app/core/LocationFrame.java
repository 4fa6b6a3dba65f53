// Stand-in for a Flurry SDK internal: the session times.
package app.core;

public final class LocationFrame {
    public long startTime;
    public long endTime;
}
