// Stand-in for a Flurry SDK internal: the last request's outcome.
package app.core;

public final class ResponseStatus {
    public static boolean succeeded;

    public static void setSucceeded(boolean value) {
        succeeded = value;
    }
}
