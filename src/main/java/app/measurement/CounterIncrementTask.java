/*
 * A stateless Runnable whose only effect is to atomically add one to a shared static counter, so
 * the single INSTANCE can be reused.
 */
package app.measurement;

public final class CounterIncrementTask implements Runnable
{
    public static final CounterIncrementTask INSTANCE = new CounterIncrementTask();

    @Override
    public final void run() {
        com.google.android.gms.internal.measurement.x3_2.h.incrementAndGet();
    }
}
