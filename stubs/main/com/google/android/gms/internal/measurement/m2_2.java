// Stand-in for the builder of a measurement event message.
package com.google.android.gms.internal.measurement;

public class m2_2 {
    public final n2_2 b = new n2_2();
    public void k() {}
    public void n(q2_2 param) {}
    public Object i() { return b; }
}
