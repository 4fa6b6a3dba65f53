// Stand-in for a measurement event parameter.
package com.google.android.gms.internal.measurement;

public class r2_2 {
    public static q2_2 u() { return new q2_2(); }
}
