// Stand-in for a Flurry SDK internal: a report task.
package app.core;

public final class ReportTask extends BaseTask {
    public ReportTask(ReportScheduler scheduler, int kind) {
    }
}
