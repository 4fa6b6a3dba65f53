// Stand-in for a Google Mobile Ads internal: a player told of network changes.
package com.google.android.gms.internal.ads;

public final class gb {
    public static int E;

    public void c(int reason) {
    }
}
