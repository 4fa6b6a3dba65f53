/*
 * Runnable that pushes a progress fraction and a status message to the DownloadProgressDialog held
 * as the CarrierTask's target, showing the percentage and text views. It does nothing while that
 * dialog's progress bar is null. For example, progress 0.456 with a bar max of 100 sets the bar to
 * 45 and the text to "46%".
 */
package app.carrier;

import android.view.View;

import java.text.DecimalFormat;

import app.carrier.sync.CarrierTask;

public final class ProgressUpdater implements Runnable {
    public final String message;
    /**
     * A fraction, where 1.0 means complete.
     */
    public final double progress;
    public final CarrierTask task;

    public ProgressUpdater(CarrierTask carrierTask, double d, String str) {
        this.task = carrierTask;
        this.progress = d;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (((DownloadProgressDialog) this.task.target).progressBar != null) {
            // The cast truncates, and the result is capped at 100 whatever the bar's max is;
            // progress 1.2 gives 100 on the bar but "120%" as text.
            int max = (int) (((DownloadProgressDialog) this.task.target).progressBar.getMax() * this.progress);
            if (max > 100) {
                max = 100;
            }
            ((DownloadProgressDialog) this.task.target).progressBar.setProgress(max);
            // The "#0" pattern drops decimals using DecimalFormat's default half-even rounding, so
            // 45.6 becomes "46".
            String percentText = new DecimalFormat("#0").format(this.progress * 100.0d);
            ((DownloadProgressDialog) this.task.target).progressPercentage.setVisibility(View.VISIBLE);
            ((DownloadProgressDialog) this.task.target).progressPercentage.setText(percentText + "%");
            ((DownloadProgressDialog) this.task.target).progressText.setVisibility(View.VISIBLE);
            ((DownloadProgressDialog) this.task.target).progressText.setText(this.message);
        }
    }
}
