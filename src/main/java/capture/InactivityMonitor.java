package capture;

import android.app.Activity;
import android.os.AsyncTask;

import app.ads.SendTask;

/**
 * Finishes the scanning activity when five minutes pass without a read: a SendTask waits the five
 * minutes, and each read starts them over.
 */
public final class InactivityMonitor {
    public static int state;
    public final Activity activity;
    public SendTask task;

    public InactivityMonitor(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public synchronized void onActivity() {
        cancel();
        this.task = new SendTask(this);
        this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public synchronized void cancel() {
        if (this.task != null) {
            this.task.cancel(true);
            this.task = null;
        }
    }
}
