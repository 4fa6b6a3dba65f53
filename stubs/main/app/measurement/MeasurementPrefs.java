// Stand-in for a Google Analytics for Firebase internal: the measurement preferences.
package app.measurement;

import android.content.SharedPreferences;

public final class MeasurementPrefs {
    public Object service;
    public SharedPreferences preferences;

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
