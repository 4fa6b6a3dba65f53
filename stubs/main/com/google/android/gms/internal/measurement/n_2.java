// Stand-in for a Google Analytics for Firebase internal: a script value; k is undefined.
package com.google.android.gms.internal.measurement;

public interface n_2 {
    n_2 k = new n_2() {
    };
}
