// Stand-in for the measurement script runtime.
package com.google.android.gms.internal.measurement;

import holders.Triple;

public class f0_2 {
    public Triple c;
    public boolean b(b_2 event) throws zzd { return false; }
}
