// Stand-in for a Google Mobile Ads internal: the telephony callback of the network type observer.
package com.google.android.gms.internal.ads;

import android.telephony.TelephonyCallback;

public final class uu0 extends TelephonyCallback {
    public final xv0 observer;

    public uu0(xv0 observer) {
        this.observer = observer;
    }
}
