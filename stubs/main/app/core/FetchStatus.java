// Stand-in for a Flurry SDK internal: a config fetch's outcome.
package app.core;

public enum FetchStatus {
    SUCCESS, NO_CHANGE, ERROR
}
