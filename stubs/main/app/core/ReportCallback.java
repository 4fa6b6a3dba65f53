// Stand-in for a Flurry SDK internal: the callback of a sent report.
package app.core;

public interface ReportCallback {
    void onReportSent(ReportRequest request, Object response);
}
