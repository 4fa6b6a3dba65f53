// Stand-in for a Google Mobile Ads internal: the network type observer.
package com.google.android.gms.internal.ads;

public final class xv0 {
    public int networkType;

    public static void d(int networkType, xv0 observer) {
        observer.networkType = networkType;
    }
}
