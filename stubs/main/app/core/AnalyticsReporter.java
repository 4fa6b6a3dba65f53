// Stand-in for a Flurry SDK internal: the report sender.
package app.core;

public final class AnalyticsReporter extends RequestManager {
    public static void checkResponse(String body) {
    }
}
