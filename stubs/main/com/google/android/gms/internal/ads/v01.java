// Stand-in for a Google Mobile Ads internal: the device's API level.
package com.google.android.gms.internal.ads;

import android.os.Build;

public final class v01 {
    public static final int a = Build.VERSION.SDK_INT;
}
