// Stand-in for the measurement engine's worker thread.
package app.measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    public AppMeasurementEngine engine;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    public void ensureStarted() {}
    public void post(Runnable task) { worker.execute(task); }
}
