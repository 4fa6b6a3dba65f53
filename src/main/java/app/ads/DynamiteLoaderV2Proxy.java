/*
 * Binder proxy for a second remote loader interface, built the same way as DynamiteLoaderProxy.
 * Both calls write a wrapper, a string, an int and a second wrapper into a request parcel, in that
 * order. They differ only in the transaction code, 2 or 3, and each reply becomes a ResultWrapper
 * through StringUtils.asResultWrapper.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import app.binder.RemoteProxy;
import app.parcel.ParcelHelper;
import app.util.StringUtils;
import app.wrapper.ArgumentWrapper;
import app.wrapper.ResultWrapper;

public final class DynamiteLoaderV2Proxy extends RemoteProxy {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 1);
    }

    public final ResultWrapper loadModuleV2(ArgumentWrapper iObjectWrapper, String str, int i, ArgumentWrapper iObjectWrapper2) {
        Parcel parcel = obtainRequest();
        ParcelHelper.writeInterface(parcel, iObjectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.writeInterface(parcel, iObjectWrapper2);
        return StringUtils.asResultWrapper(transactRequest(2, parcel));
    }

    public final ResultWrapper loadModuleV2WithFallback(ArgumentWrapper iObjectWrapper, String str, int i, ArgumentWrapper iObjectWrapper2) {
        Parcel parcel = obtainRequest();
        ParcelHelper.writeInterface(parcel, iObjectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.writeInterface(parcel, iObjectWrapper2);
        // Same payload layout as loadModuleV2; only code 3 selects a different remote method.
        return StringUtils.asResultWrapper(transactRequest(3, parcel));
    }
}
