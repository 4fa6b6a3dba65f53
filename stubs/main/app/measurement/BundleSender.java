// Stand-in for the measurement service interface that bundles an event.
package app.measurement;

import android.os.RemoteException;

public interface BundleSender { byte[] buildBundle(MeasurementEvent event, String appId) throws RemoteException; }
