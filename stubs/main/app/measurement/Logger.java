// Stand-in for the measurement engine's logger and its channels.
package app.measurement;

import android.util.Log;

public class Logger {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel info = new Channel(Log.INFO);
    public static final class Channel {
        private final int priority;
        Channel(int priority) { this.priority = priority; }
        public void log(String message) { Log.println(priority, "FA", message); }
        public void log(String message, Object arg) { Log.println(priority, "FA", message + ": " + arg); }
    }
}
