// Stand-in for a Flurry SDK internal: the location provider; it has no location.
package app.core;

import android.location.Location;

import com.flurry.sdk.e_2;

public final class LocationController extends CallbackDispatcher {
    public static int defaultMode;
    public Location lastLocation;
    public boolean accessAllowed;
    public boolean backgroundAllowed;
    public boolean locationEnabled;

    public LocationController(e_2 source) {
    }

    public Location getLocation() {
        return null;
    }
}
