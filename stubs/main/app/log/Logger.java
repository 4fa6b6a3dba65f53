// Stand-in for a Flurry SDK internal: its log; it writes to the Android log.
package app.log;

import android.util.Log;

public final class Logger {
    public static void log(int level, String message) {
        Log.println(level, "Flurry", message);
    }
}
