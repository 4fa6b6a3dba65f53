// Stand-in for a Crashlytics internal: a stack trace trimming strategy.
package app.stacktrace;

public interface StackTraceTrimmer {
    StackTraceElement[] collapseStackTrace(StackTraceElement[] trace);
}
