// Stand-in for a Flurry SDK internal: the report queue.
package app.core;

import com.flurry.sdk.e_2;

public final class ReportScheduler extends CallbackDispatcher {
    public ReportScheduler(e_2 source) {
    }
}
