// Stand-in for the measurement engine's session tracker.
package app.measurement;

public class SessionTracker implements TimedOwner {
    public long startTime;
    public long endTime;
    public void setStartTime(long time) { startTime = time; }
    public void finishAt(long time) { endTime = time; }
}
