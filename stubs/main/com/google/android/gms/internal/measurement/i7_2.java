// Stand-in for the supplier of a measurement flag set.
package com.google.android.gms.internal.measurement;

public class i7_2 {
    public static final i7_2 b = new i7_2();
    public Object zza() { return new k7(); }
}
