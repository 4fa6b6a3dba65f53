/*
 * Holds two location permission flags and a location; the constructor stores the location without
 * checking it for null.
 */
package app.core;

import android.location.Location;

public final class LocationData {
    public final boolean accessAllowed;
    public final boolean backgroundAllowed;
    public final Location location;

    public LocationData(boolean z, boolean z2, Location location) {
        this.accessAllowed = z;
        this.backgroundAllowed = z2;
        this.location = location;
    }
}
