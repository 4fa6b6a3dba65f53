// Stand-in for a Google Analytics for Firebase internal: the script's platform module.
package com.google.android.gms.internal.measurement;

public final class k1_2 implements n_2 {
    public static final k1_2 a = new k1_2();
}
