/*
 * Overrides k to wrap each event and this dispatcher in a TaskRunner with code 15 and pass it to
 * d.
 */
package app.core;

public final class SessionDispatcher extends com.flurry.sdk.c_2 {
    public SessionDispatcher(EventSourceProvider provider) {
        super(provider);
    }

    @Override // com.flurry.sdk.c_2
    public final void k(AnalyticsEvent analyticsEvent) {
        d(new TaskRunner(15, this, analyticsEvent));
    }
}
