// Stand-in for Google Analytics: a tracker that keeps its two settings.
package com.google.android.gms.analytics;

public final class Tracker {
    boolean autoActivityTracking;
    boolean exceptionReporting;

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }
}
