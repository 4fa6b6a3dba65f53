// Stand-in for the builder of a measurement event parameter.
package com.google.android.gms.internal.measurement;

public class q2_2 {
    public String name;
    public void m(String name) { this.name = name; }
}
