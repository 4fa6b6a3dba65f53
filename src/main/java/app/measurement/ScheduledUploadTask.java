/*
 * A scheduled service task whose execute picks one of two jobs by type. The default branch
 * prepares a DelayedUploader, logs, and starts its upload task. Type 0 takes a tracker, calls its
 * c with the current elapsed realtime, and then sets the session tracker's start time.
 */
package app.measurement;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.k3_2;

public final class ScheduledUploadTask extends ServiceTask
{
    public final int type;
    public final Object target;

    public ScheduledUploadTask(final Object target, final AppMeasurementEngine appMeasurementEngine, final int type) {
        super(appMeasurementEngine);
        this.type = type;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            default: {
                // Any type other than 0 lands here, so the target must then be a DelayedUploader.
                final DelayedUploader delayedUploader = (DelayedUploader)this.target;
                delayedUploader.prepare();
                final Logger logger = delayedUploader.engine.logger;
                AppMeasurementEngine.requireInit(logger);
                logger.info.log("Starting upload from DelayedRunnable");
                delayedUploader.task.start();
                return;
            }
            case 0: {
                final k3_2 tracker = (k3_2)this.target;
                ((UploadController)tracker.i).ensureOnThread();
                ((UploadController)tracker.i).engine.clock.getClass();
                tracker.c(SystemClock.elapsedRealtime(), false, false);
                final SessionTracker sessionTracker = ((UploadController)tracker.i).engine.getSessionTracker();
                ((UploadController)tracker.i).engine.clock.getClass();
                // elapsedRealtime is read a second time, so this start time can be slightly later
                // than the value passed to c above.
                sessionTracker.setStartTime(SystemClock.elapsedRealtime());
                return;
            }
        }
    }
}
