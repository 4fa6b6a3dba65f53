/*
 * Client-side binder proxy that sends module-loading requests to a remote loader interface. Each
 * method gets a request parcel from the inherited obtainRequest and writes its arguments in a
 * fixed order. It then sends the parcel under a transaction code with transactRequest and turns
 * the reply into a ResultWrapper through StringUtils.asResultWrapper. The remote side reads the
 * arguments in the same order and by code, so neither the write order nor the codes can change on
 * this side alone.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import app.binder.RemoteProxy;
import app.parcel.ParcelHelper;
import app.util.StringUtils;
import app.wrapper.ArgumentWrapper;
import app.wrapper.ResultWrapper;

public final class DynamiteLoaderProxy extends RemoteProxy {
    public DynamiteLoaderProxy(IBinder iBinder) {
        // The descriptor string names the remote interface, and the trailing 1 is passed to
        // RemoteProxy unchanged.
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 1);
    }

    public final ResultWrapper loadModule(ArgumentWrapper iObjectWrapper, String str, int i) {
        Parcel parcel = obtainRequest();
        ParcelHelper.writeInterface(parcel, iObjectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        return StringUtils.asResultWrapper(transactRequest(2, parcel));
    }

    public final ResultWrapper loadModuleLocal(ArgumentWrapper iObjectWrapper, String str, int i) {
        Parcel parcel = obtainRequest();
        ParcelHelper.writeInterface(parcel, iObjectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        return StringUtils.asResultWrapper(transactRequest(4, parcel));
    }

    public final ResultWrapper loadModuleRemote(ArgumentWrapper iObjectWrapper, String str, boolean z, long j) {
        Parcel parcel = obtainRequest();
        ParcelHelper.writeInterface(parcel, iObjectWrapper);
        parcel.writeString(str);
        // The boolean is sent as an int, 1 for true and 0 for false, followed by the long.
        parcel.writeInt(z ? 1 : 0);
        parcel.writeLong(j);
        return StringUtils.asResultWrapper(transactRequest(7, parcel));
    }

    public final ResultWrapper loadModuleWithFallback(ArgumentWrapper iObjectWrapper, String str, int i, ArgumentWrapper iObjectWrapper2) {
        Parcel parcel = obtainRequest();
        ParcelHelper.writeInterface(parcel, iObjectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.writeInterface(parcel, iObjectWrapper2);
        return StringUtils.asResultWrapper(transactRequest(8, parcel));
    }
}
