// Stand-in for a Google Analytics for Firebase internal: a statement's value; none is parsed.
package app.interp;

import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.n_2;

public final class Statements {
    public static n_2 toValue(k3_2 statement) {
        return n_2.k;
    }
}
