/*
 * A BaseTask that requires a non-null executor and, in done, hands itself to owner.onTaskDone.
 */
package app.core;

import java.util.Objects;

public final class TrackedFutureTask extends BaseTask {
    public TrackedFutureTask(TaskExecutor executor, TaskCallable callable, Runnable runnable) {
        super(callable, runnable);
        Objects.requireNonNull(executor);
    }

    @Override
    public final void done() {
        owner.onTaskDone(this);
    }
}
