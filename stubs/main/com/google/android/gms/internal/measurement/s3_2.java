// Stand-in for a Google Analytics for Firebase internal: the script's step check.
package com.google.android.gms.internal.measurement;

import app.data.ConfigHolder;

public final class s3_2 {
    public static void t(ConfigHolder scope) {
    }
}
