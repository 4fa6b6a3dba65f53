// Stand-in for the parcel helpers of the measurement service.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class y_2 {
    public static void c(Parcel parcel, Bundle bundle) { bundle.writeToParcel(parcel, 0); }
    public static Object a(Parcel parcel, Parcelable.Creator creator) { return creator.createFromParcel(parcel); }
}
