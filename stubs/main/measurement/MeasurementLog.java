// Stand-in for the measurement log.
package measurement;

import android.util.Log;

public class MeasurementLog {
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel warn = new LogChannel(Log.WARN);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    public static SafeValue wrapAppId(String appId) { return new SafeValue(appId); }
}
