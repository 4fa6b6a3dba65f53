/*
 * Comparator for runnables. In mode 0 it orders them by ascending PriorityRunnable priority,
 * reading through a RunnableWrapper's reference. Any other mode treats all items as equal.
 */
package app.core;

import java.util.Comparator;

public final class RunnablePriorityComparator implements Comparator {
    public final int priority;

    public RunnablePriorityComparator(int i) {
        this.priority = i;
    }

    /**
     * Null runnables, plain runnables and wrappers whose referent is gone all get
     * Integer.MAX_VALUE, so they sort after any lower-priority task.
     */
    public static int priorityOf(Runnable runnable) {
        if (runnable != null) {
            if (runnable instanceof RunnableWrapper) {
                // A wrapper's referent must be a PriorityRunnable, or the cast throws
                // ClassCastException.
                PriorityRunnable priorityRunnable = (PriorityRunnable) (Runnable) ((RunnableWrapper) runnable).runnableRef.get();
                if (priorityRunnable != null) {
                    return priorityRunnable.priority;
                }
            } else if (runnable instanceof PriorityRunnable) {
                return ((PriorityRunnable) runnable).priority;
            } else {
                return Integer.MAX_VALUE;
            }
        }
        return Integer.MAX_VALUE;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.priority) {
            case 0:
                Runnable runnable = (Runnable) obj;
                Runnable runnable2 = (Runnable) obj2;
                int priorityOf = priorityOf(runnable);
                int priorityOf2 = priorityOf(runnable2);
                // Explicit comparison instead of subtraction avoids overflow. For example,
                // priority 3 against MAX_VALUE gives -1, and -5 against MAX_VALUE also gives -1.
                if (priorityOf < priorityOf2) {
                    return -1;
                }
                return priorityOf > priorityOf2 ? 1 : 0;
            default:
                return 0;
        }
    }
}
