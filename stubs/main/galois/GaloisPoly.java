// Stand-in for zxing's GenericGFPoly (its constructor is package-private in the jar): a polynomial over a GaloisField.
package galois;

public final class GaloisPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }
}
