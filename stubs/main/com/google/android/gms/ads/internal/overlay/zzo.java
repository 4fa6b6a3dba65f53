// Stand-in for a Google Mobile Ads internal: an overlay listener told a code.
package com.google.android.gms.ads.internal.overlay;

public interface zzo {
    void zzbz(int code);
}
