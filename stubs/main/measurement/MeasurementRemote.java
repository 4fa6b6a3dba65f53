// Stand-in for the remote measurement service interface.
package measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface MeasurementRemote {
    String getAppInstanceId(AppMetadata app) throws RemoteException;
    void setDefaultEventParameters(Bundle params, AppMetadata app) throws RemoteException;
}
