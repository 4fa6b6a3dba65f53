/*
 * Uncaught-exception handler that publishes an UncaughtEvent through its CallbackDispatcher base
 * while reportingEnabled is set. The event carries the crash time, a derived message, the
 * exception class name, the throwable itself, the current CrashParameters and this reporter's
 * TraceBuffer entries.
 */
package app.core;

import java.util.Map;

import reporting.CrashParameters;

public final class CrashReporter extends CallbackDispatcher implements Thread.UncaughtExceptionHandler {
    public final TraceBuffer traceBuffer = new TraceBuffer();
    public boolean reportingEnabled = false;

    public CrashReporter() {
        // Registers this reporter in the shared registry, creating it on first use.
        ListenerRegistry registry;
        // Locking on the class makes the null check and the creation one step, so two reporters
        // built at the same time share one registry.
        synchronized (ListenerRegistry.class) {
            if (ListenerRegistry.instance == null) {
                ListenerRegistry.instance = new ListenerRegistry(0);
            }
            registry = ListenerRegistry.instance;
        }
        synchronized ((Map) registry.listeners) {
            ((Map) registry.listeners).put(this, null);
        }
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        String str;
        // The stack trace is printed whether or not reporting is enabled.
        th.printStackTrace();
        long currentTimeMillis = System.currentTimeMillis();
        if (this.reportingEnabled) {
            // With a stack trace and the message "boom", str is " (boom)\n". With a stack trace
            // but no message, str is empty. Without a stack trace, str is the bare message, or
            // empty if there is none.
            if (th.getStackTrace() != null && th.getStackTrace().length > 0) {
                StringBuilder sb = new StringBuilder();
                if (th.getMessage() != null) {
                    sb.append(" (");
                    sb.append(th.getMessage());
                    sb.append(")\n");
                }
                str = sb.toString();
            } else if (th.getMessage() != null) {
                str = th.getMessage();
            } else {
                str = "";
            }
            publish(new UncaughtEvent("uncaught", currentTimeMillis, str, th.getClass().getName(), th, CrashParameters.getParameters(), null, this.traceBuffer.getEntries()));
        }
    }
}
