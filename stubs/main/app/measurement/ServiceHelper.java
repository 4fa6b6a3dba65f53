// Stand-in for the measurement engine's connection to the measurement service.
package app.measurement;

public class ServiceHelper {
    public AppMeasurementEngine engine;
    public BundleSender sender;
    public void assertStarted() {}
    public void assertConnected() {}
    public Object getSession(boolean create) { return null; }
    public void post(Runnable task) { engine.taskExecutor.post(task); }
    public void flush() {}
}
