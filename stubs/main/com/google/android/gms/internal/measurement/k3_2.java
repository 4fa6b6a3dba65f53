// Stand-in for a Google Analytics for Firebase internal: a script statement.
package com.google.android.gms.internal.measurement;

public final class k3_2 {
}
