/*
 * When run, reaches the UploadController behind its RetryTask owner and posts a UiThreadTask onto
 * that engine's task executor. It passes itself along, so the start and end times travel with it.
 */
package app.measurement;

import app.core.RetryTask;

public final class DeferredUpdateTask implements Runnable
{
    public final RetryTask owner;
    public final long startTime;
    public final long endTime;

    public DeferredUpdateTask(final RetryTask owner, final long startTime, final long endTime) {
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        // Assumes the retry task's owner is an UploadController; any other owner fails the cast.
        final TaskExecutor taskExecutor = ((UploadController)this.owner.owner).engine.taskExecutor;
        AppMeasurementEngine.requireInit(taskExecutor);
        taskExecutor.post(new androidx.activity.UiThreadTask(this, 8));
    }
}
