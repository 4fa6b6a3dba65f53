// Stand-in for a Crashlytics internal: a stack trace trimming strategy.
package app.trace;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] trace);
}
