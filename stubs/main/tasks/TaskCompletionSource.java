// Stand-in for the Play services tasks API: a task result that can be set once.
package tasks;

public final class TaskCompletionSource {
    private boolean complete;

    public synchronized boolean trySetResult(Object result) {
        if (complete) {
            return false;
        }
        complete = true;
        return true;
    }
}
