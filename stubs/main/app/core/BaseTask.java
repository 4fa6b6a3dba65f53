// Stand-in for a Flurry SDK internal: the task base; running it runs its one step (run, execute, dispatch or done).
package app.core;

public abstract class BaseTask implements Runnable {
    public TaskExecutor owner;

    public BaseTask() {
    }

    public BaseTask(TaskCallable callable, Runnable runnable) {
    }

    public void run() {
        execute();
    }

    public void execute() {
        dispatch();
    }

    public void dispatch() {
        done();
    }

    public void done() {
    }
}
