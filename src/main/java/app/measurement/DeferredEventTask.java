/*
 * Captures the arguments of one event so it can be dispatched later on whichever thread runs it,
 * and run passes them unchanged to the delegate's dispatchEvent. previousName is always null
 * because the only constructor sets it that way.
 */
package app.measurement;

import android.os.Bundle;

public final class DeferredEventTask implements Runnable
{
    public final MeasurementDelegate service;
    public final String origin;
    public final String eventName;
    public final long timestamp;
    public final Bundle params;
    public final boolean isAuthenticated;
    public final boolean isInternal;
    public final boolean isRealtime;
    public final String previousName;

    public DeferredEventTask(final MeasurementDelegate service, final String origin, final String eventName, final long timestamp, final Bundle params, final boolean isAuthenticated, final boolean isInternal, final boolean isRealtime) {
        this.service = service;
        this.origin = origin;
        this.eventName = eventName;
        this.timestamp = timestamp;
        this.params = params;
        this.isAuthenticated = isAuthenticated;
        this.isInternal = isInternal;
        this.isRealtime = isRealtime;
        // Always null here, so dispatchEvent never receives a previous name from this task.
        this.previousName = null;
    }

    @Override
    public final void run() {
        this.service.dispatchEvent(this.origin, this.eventName, this.timestamp, this.params, this.isAuthenticated, this.isInternal, this.isRealtime, this.previousName);
    }
}
