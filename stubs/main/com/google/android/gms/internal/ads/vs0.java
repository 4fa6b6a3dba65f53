// Stand-in for a Google Mobile Ads internal: a listener told a code.
package com.google.android.gms.internal.ads;

public interface vs0 {
    void zzbz(int code);
}
