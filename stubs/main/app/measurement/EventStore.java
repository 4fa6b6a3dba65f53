// Stand-in for the measurement engine's event store.
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.k0_2;

public class EventStore {
    public AppMeasurementEngine engine;
    public MeasurementEvent createEvent(String name, Bundle params, String origin, long timestamp, boolean checkName) { return new MeasurementEvent(); }
    public void deliverBundle(k0_2 receiver, byte[] bundle) {}
}
