// Stand-in for a Flurry SDK internal: its log; it writes to the Android log.
package app.logging;

import android.util.Log;

public final class SdkLog {
    public static void log(int level, String message) {
        Log.println(level, "Flurry", message);
    }
}
