// Stand-in for a measurement flag set.
package com.google.android.gms.internal.measurement;

public class k7 {
    public static final Flag v = new Flag(0L);
    public static final Flag K = new Flag("");
    public static final class Flag {
        private final Object value;
        Flag(Object value) { this.value = value; }
        public Object b() { return value; }
    }
}
