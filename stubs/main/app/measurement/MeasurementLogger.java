// Stand-in for a Google Analytics for Firebase internal: the measurement logger; warnings go to the Android log.
package app.measurement;

import android.util.Log;

public final class MeasurementLogger {
    public final Level warnings = new Level();

    public static final class Level {
        public void log(String message) {
            Log.w("FA", message);
        }

        public void logWith(String message, Object value) {
            Log.w("FA", message + ": " + value);
        }
    }
}
