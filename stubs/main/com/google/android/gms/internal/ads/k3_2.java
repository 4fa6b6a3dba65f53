// Stand-in for the measurement engine's session check task.
package com.google.android.gms.internal.ads;

public class k3_2 {
    public final Object i;
    public k3_2(Object i) { this.i = i; }
    public void c(long time, boolean a, boolean b) {}
}
