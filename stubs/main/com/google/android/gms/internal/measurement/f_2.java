// Stand-in for a Google Analytics for Firebase internal: a script return value.
package com.google.android.gms.internal.measurement;

public final class f_2 implements n_2 {
}
