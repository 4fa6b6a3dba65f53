/*
 * A deferred session-time update whose type picks the action. Type 0 treats the owner as a
 * SessionTracker and finishes it at the stored time. Any other type treats the owner as a
 * TaskHolder, sets its session tracker's start time, and clears the holder's pending field.
 */
package app.measurement;

public final class TimedTask implements Runnable
{
    public final int type;
    public final TimedOwner owner;
    /**
     * Used as a time value passed to setStartTime or finishAt, not as a wait before running.
     */
    public final long delay;

    public TimedTask(final TimedOwner owner, final long delay, final int type) {
        this.type = type;
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                final TaskHolder taskHolder = (TaskHolder)this.owner;
                taskHolder.engine.getSessionTracker().setStartTime(this.delay);
                taskHolder.pending = null;
                return;
            }
            case 0: {
                ((SessionTracker)this.owner).finishAt(this.delay);
                return;
            }
        }
    }
}
