// Stand-in for a Flurry SDK internal: the task that records a report's answer.
package app.core;

import app.data.ConfigHolder;

public final class ReportResponseTask extends BaseTask {
    public ReportResponseTask(ConfigHolder holder, int status, int kind, String body) {
    }
}
