// Stand-in for a queued Crashlytics report.
package crash;

public class QueuedReport { public String reportId; }
