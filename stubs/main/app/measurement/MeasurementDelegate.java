// Stand-in for the measurement engine's event dispatcher.
package app.measurement;

import android.os.Bundle;

public class MeasurementDelegate {
    public AppMeasurementEngine engine;
    public void dispatchEvent(String origin, String name, long timestamp, Bundle params, boolean authenticated, boolean internal, boolean realtime, String previousName) {}
}
