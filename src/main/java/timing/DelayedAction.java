package timing;

import android.os.AsyncTask;

import app.ads.SendTask;

import camera.CameraDevice;

/**
 * Focuses the camera every two seconds while the preview runs: each run() focuses once and hands
 * this action to a SendTask, which runs it again two seconds later.
 */
public final class DelayedAction {
    public final CameraDevice camera;
    public SendTask task;
    public boolean stopped;

    public DelayedAction(CameraDevice cameraDevice) {
        this.camera = cameraDevice;
        run();
    }

    public synchronized void run() {
        if (!this.stopped) {
            this.camera.autoFocus();
            this.task = new SendTask(this);
            this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public synchronized void stop() {
        this.stopped = true;
        if (this.task != null) {
            this.task.cancel(true);
        }
    }
}
