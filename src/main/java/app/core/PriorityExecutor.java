/*
 * Executor singleton slot whose queue is a PriorityBlockingQueue with initial capacity 11. It is
 * ordered by runnable priority, smallest value first.
 */
package app.core;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class PriorityExecutor extends BaseExecutor {
    public static PriorityExecutor instance = null;

    public PriorityExecutor() {
        super(TimeUnit.MILLISECONDS, new PriorityBlockingQueue(11, new RunnablePriorityComparator(0)));
    }
}
