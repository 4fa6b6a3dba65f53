// Stand-in for the measurement event name tables and the script's step check.
package com.google.android.gms.internal.measurement;

import app.data.ConfigHolder;

public class s3_2 {
    public static final String[] w = {};
    public static final String[] u = {};
    public static void t(ConfigHolder scope) {
    }
}
