// Stand-in for a Google Analytics for Firebase internal: a script call value.
package com.google.android.gms.internal.measurement;

public final class m_2 implements n_2 {
}
