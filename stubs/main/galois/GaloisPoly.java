// Stand-in for zxing's GenericGFPoly (its constructor is package-private in the jar): a field's polynomial.
package com.google.android.gms.internal.measurement;

import galois.GaloisField;

public final class r3_2 {
    public final GaloisField field;
    public final int[] coefficients;

    public r3_2(GaloisField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }
}
