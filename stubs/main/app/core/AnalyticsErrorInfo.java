// Stand-in for a Flurry SDK internal: an analytics error's data.
package app.core;

public final class AnalyticsErrorInfo implements EventPayload {
}
