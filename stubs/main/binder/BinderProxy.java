// Stand-in for the Google SDK binder proxy.
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy {
    public IBinder remote;
    public Parcel obtainData() { return Parcel.obtain(); }
    public Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        remote.transact(code, data, reply, 0);
        data.recycle();
        return reply;
    }
}
