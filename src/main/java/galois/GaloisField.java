package galois;

/** This class contains a set of special types of Galois fields.
 *
 * 有限体
 */
public final class GaloisField {

    /** The Galois field with GF(2^12, 0x1069). */
    public static final GaloisField FIELD_4201 = new GaloisField(0x1069, 4096, 1);

    /** The Galois field with GF(2^10, 0x409). */
    public static final GaloisField FIELD_1033 = new GaloisField(0x409, 1024, 1);

    /** The Galois field with GF(2^6, 0x43). */
    public static final GaloisField FIELD_67 = new GaloisField(0x43, 64, 1);

    /** The Galois field with GF(2^4, 0x13). */
    public static final GaloisField FIELD_19 = new GaloisField(0x13, 16, 1);

    /** The Galois field with GF(2^8, 0x11d). */
    public static final GaloisField FIELD_285 = new GaloisField(0x11d, 256, 0);

    /** The Galois field with GF(2^8, 0x12d). */
    public static final GaloisField FIELD_301 = new GaloisField(0x12d, 256, 1);

    public static final GaloisField DEFAULT_FIELD = GaloisField.FIELD_301;

    /** The default alternate Galois field. */
    public static final GaloisField ALT_FIELD = GaloisField.FIELD_67;

    /** The lookup table for log_2(alpha). */
    public final int[] logTable;

    /** The lookup table for 2^i where i is between 0 and {@link #size}. */
    public final int[] expTable;

    /** The size of this field. i.e. 2^m*/
    public final int size;

    public final int generatorBase;

    public final int primitive;

    /** The zero polynomial in this field. */
    public final GaloisPoly zeroPoly;

    /** The one polynomial in this field. */
    public final GaloisPoly onePoly;
    //构造
    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;

        //生成查找表
        this.expTable = new int[size];

        // Fills expTable[i] = 2^i by doubling. When the value reaches size, it is XORed with the
        // primitive polynomial and masked back to m bits. Example in GF(16, 0x13): 1, 2, 4, 8,
        // then 16 ^ 0x13 = 3, so expTable[4] = 3.
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x = x * 2;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Only size - 1 logs are stored, because expTable[size - 1] is 1 again and would overwrite
        // logTable[1] with size - 1. logTable[0] stays 0 although zero has no log, so callers must
        // handle zero themselves.
        this.logTable = new int[size];
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // Built last, so both tables are already complete when this field is passed on.
        zeroPoly = new GaloisPoly(this, new int[] { 0 });//置零
        onePoly = new GaloisPoly(this, new int[] { 1 });//置一
    }

    /** Compute the multiplicative inverse of this element in this field.
     * @param a the input.
     * @return the multiplicative inverse of this element, which is defined as
     * <code>g^(p-1-logTable[a])</code> where <code>p</code> is
     * the size of this field, <code>g</code> is the generator
     * of this field.
     * @throws ArithmeticException if a zero is inverted.
     */
    public final int inverse(int a) {
        // Without this check, logTable[0] = 0 would make the inverse of zero come out as 1.
        if (a == 0) {
            throw new ArithmeticException();
        }
        int logx = logTable[a];
        // Uses 2^(size - 1) = 1. In GF(16), a = 2 (log 1) gives expTable[14]. a = 1 (log 0) reads
        // expTable[15], which is why expTable holds size entries.
        int logy = size - logx - 1;
        return expTable[logy];
    }

    /** Compute the multiplication of two elements in this field. If any of the
     * operand is zero, return zero; otherwise return
     * <code>g^((logTable[x] + logTable[y]) % (p - 1)</code>
     * where <code>g</code> is the generator of this field and
     * <code>p</code> is the the size of this field.
     * @param x one of the operands.
     * @param y the other operand.
     * @return the multiplication of the operands. As defined in the description.
     */
    public final int multiply(int x, int y) {
        if (x == 0 || y == 0) {
            return 0;
        }
        int logx = logTable[x];
        int logy = logTable[y];
        // Reduced modulo size - 1, the order of the nonzero elements. Example in GF(16): logs 10
        // and 8 give 18 % 15 = 3.
        int logz = (logx + logy) % (size - 1);
        return expTable[logz];
    }

    @Override
    public final String toString() {
        // FIELD_285, for example, prints "GF(0x11d,256)".
        return "GF(0x" + Integer.toHexString(primitive) + "," + size + ")";
    }

}
