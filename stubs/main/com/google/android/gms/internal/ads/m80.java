// Stand-in for a Google Mobile Ads internal: a value supplier.
package com.google.android.gms.internal.ads;

public interface m80 {
    Object zza_10();
}
