// Stand-in for a Google Mobile Ads internal: a task run on network changes.
package com.google.android.gms.internal.ads;

import android.os.Handler;

public final class x9 {
    public static Handler B;

    public void d() {
    }
}
