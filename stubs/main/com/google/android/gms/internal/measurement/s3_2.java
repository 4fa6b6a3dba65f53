// Stand-in for the measurement event name tables.
package com.google.android.gms.internal.measurement;

public class s3_2 {
    public static final String[] w = {};
    public static final String[] u = {};
}
