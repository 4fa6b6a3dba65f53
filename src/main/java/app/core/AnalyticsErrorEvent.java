/*
 * An AnalyticsEvent subtype that wraps an AnalyticsErrorInfo and always reports ANALYTICS_ERROR as
 * its type, with a process-wide atomic counter declared beside it.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class AnalyticsErrorEvent extends AnalyticsEvent {
    public static final AtomicInteger errorCount = new AtomicInteger(0);

    public AnalyticsErrorEvent(AnalyticsErrorInfo obj) {
        super(obj);
    }

    @Override // app.core.AnalyticsEvent
    public final EventType getType() {
        return EventType.ANALYTICS_ERROR;
    }
}
