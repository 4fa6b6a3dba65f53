// Stand-in for a measurement event message.
package com.google.android.gms.internal.measurement;

public class n2_2 {
    public long time;
    public static m2_2 u() { return new m2_2(); }
    public static void G(long time, n2_2 message) { message.time = time; }
    public byte[] c() { return new byte[0]; }
}
