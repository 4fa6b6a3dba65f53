// Stand-in for Firebase Analytics: writes logged events to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /**
     * The context is ignored in this stub, whereas Firebase Analytics builds its measurement
     * service from it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.v("FA", name + " " + params);
    }

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SEARCH = "search";
    }

    public static final class Param {
        public static final String SEARCH_TERM = "search_term";
    }
}
