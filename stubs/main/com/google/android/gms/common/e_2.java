// Stand-in for Google Play services availability; here services are always missing.
package com.google.android.gms.common;

import android.content.Context;

public class e_2 {
    public static final e_2 b = new e_2();
    public int c(Context context, int minVersion) {
        // 1: SERVICE_MISSING
        return 1;
    }
}
