// Stand-in for the measurement engine's delayed upload runnable.
package app.measurement;

public class DelayedUploader {
    public AppMeasurementEngine engine;
    public Thread task;
    public void prepare() {}
}
