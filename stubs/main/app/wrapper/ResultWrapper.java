// Stand-in for a Play services internal: the object wrapper a remote call answers with.
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

public final class ResultWrapper implements IInterface {
    public final IBinder binder;

    public ResultWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
