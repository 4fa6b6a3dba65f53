// Stand-in for a Google Mobile Ads internal: a value consumer.
package com.google.android.gms.internal.ads;

public interface s70 {
    void zza_6(Object data);
}
