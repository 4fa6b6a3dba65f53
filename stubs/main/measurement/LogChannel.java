// Stand-in for one level of the measurement log.
package measurement;

import android.util.Log;

public class LogChannel {
    private final int priority;
    public LogChannel(int priority) { this.priority = priority; }
    public void write(String message) { Log.println(priority, "FA", message); }
    public void writeArg(String message, Object arg) { write(message + ": " + arg); }
    public void writeArgs(Object first, String message, Object second) { write(message + ": " + first + ", " + second); }
}
