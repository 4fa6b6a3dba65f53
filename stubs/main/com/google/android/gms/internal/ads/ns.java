// Stand-in for a Google Mobile Ads internal: a binder proxy: a request parcel and a one-way call.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public interface ns {
    Parcel zza();

    void zzbi(int code, Parcel data);
}
