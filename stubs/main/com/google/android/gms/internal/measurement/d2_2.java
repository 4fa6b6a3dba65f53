// Stand-in for a measurement app config.
package com.google.android.gms.internal.measurement;

public class d2_2 {
    public int q() { return 0; }
}
