// Stand-in for a Google Mobile Ads internal: merged statics: z, the key a job is held under in a context; u, a logger.
package com.google.android.gms.internal.ads;

public final class dp1 {
    public static final Object z = new Object();
    public static final Object u = new Object();
}
