// Stand-in for a Flurry SDK internal: an executor of file and report tasks.
package app.core;

public interface TaskExecutor {
    void submit(Runnable task);

    void onTaskDone(BaseTask task);
}
