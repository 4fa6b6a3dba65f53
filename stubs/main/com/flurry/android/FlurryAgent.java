// Stand-in for the Flurry analytics SDK: writes sessions, events and errors to the Android log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    static boolean logEnabled;
    static int logLevel = Log.WARN;

    public static void logEvent(FlurryEvent event, FlurryEvent.Params params) {
        log(event + " " + params.values);
    }

    public static void onStartSession(Context context) {
        log("session start " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        log("session end " + context.getClass().getSimpleName());
    }

    public static void onError(String errorId, String message, Throwable throwable) {
        Log.e("FlurryAgent", errorId + ": " + message, throwable);
    }

    static void log(String message) {
        if (logEnabled) {
            Log.println(logLevel, "FlurryAgent", message);
        }
    }

    public static final class Builder {
        private boolean logEnabled;
        private int logLevel = Log.WARN;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        /**
         * Ignored here, so no crash handler is installed; in Flurry this setting decides whether
         * uncaught exceptions are reported.
         */
        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        /**
         * Ignored here; Flurry uses it as the session timeout.
         */
        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public void build(Context context, String apiKey) {
            FlurryAgent.logEnabled = logEnabled;
            FlurryAgent.logLevel = logLevel;
            log("init " + apiKey);
        }
    }
}
