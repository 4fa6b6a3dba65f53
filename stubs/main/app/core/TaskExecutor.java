// Stand-in for Flurry's task executor (app/core).
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    public Future<?> submit(Runnable task) { return worker.submit(task); }
}
