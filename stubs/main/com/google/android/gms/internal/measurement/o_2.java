// Stand-in for a Google Analytics for Firebase internal: a script command value.
package com.google.android.gms.internal.measurement;

public final class o_2 implements n_2 {
}
