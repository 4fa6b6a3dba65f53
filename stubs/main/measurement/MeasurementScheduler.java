// Stand-in for the measurement engine's worker thread.
package measurement;

public class MeasurementScheduler {
    public void checkOnWorkerThread() {}
}
