// Stand-in for Google Analytics: reports activity starts and stops to the Android log.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The config resource is ignored here; Google Analytics reads tracker settings from it.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
        Log.v("GAv4", "activity start " + activity.getLocalClassName());
    }

    public void reportActivityStop(Activity activity) {
        Log.v("GAv4", "activity stop " + activity.getLocalClassName());
    }
}
