// Stand-in for a Flurry SDK internal: an event interceptor.
package app.core;

public interface EventInterceptor {
    ListenerResult unmatchedResult = new ListenerResult(null, null);

    ListenerResult intercept(AnalyticsEvent event);

    void onFlush();
}
