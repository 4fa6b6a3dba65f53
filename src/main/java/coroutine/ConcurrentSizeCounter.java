/*
 * Holds a volatile int counter that callers change atomically through the shared static field
 * updater.
 */
package coroutine;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ConcurrentSizeCounter {

    private volatile int _size = 0;

    /**
     * The updater finds _size by its name string, so that field's name and type must stay as they
     * are.
     */
    @SuppressWarnings("AtomicFieldUpdaterIssues") public static final
    AtomicIntegerFieldUpdater sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(ConcurrentSizeCounter.class, "_size");
}
