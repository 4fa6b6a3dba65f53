// Stand-in for a Flurry SDK internal: a queue whose tasks run on its executor.
package app.core;

import java.util.concurrent.Executor;

public class TaskQueue {
    public final Executor executor;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void submit(Runnable task) {
        post(task);
    }

    public void addTask(Runnable task) {
        post(task);
    }
}
