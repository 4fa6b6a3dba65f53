// Stand-in for kotlinx-coroutines' scheduler Task: its context's mode, 1 for a blocking task.
package app.taskqueue;

public abstract class QueuedTask {
    public Context context;

    public static class Context {
        public int mode;
    }
}
