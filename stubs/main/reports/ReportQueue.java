// Stand-in for the Crashlytics report queue.
package reports;

import app.ref.RefHolder;

import crash.QueuedReport;

import java.util.concurrent.atomic.AtomicInteger;

import tasks.TaskSource;

/**
 * Sending does nothing, and the backoff exponent is always 0.
 */
public class ReportQueue {
    public final RefHolder counter = new RefHolder();
    public double ratePerMinute;
    public double backoffBase;
    public ReportQueue() { counter.value = new AtomicInteger(); }
    public void sendReport(QueuedReport report, TaskSource source) {}
    public double backoffExponent() { return 0; }
}
