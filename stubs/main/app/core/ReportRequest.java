// Stand-in for a Flurry SDK internal: a sent report request.
package app.core;

public final class ReportRequest {
    public int responseCode;
}
