// Stand-in for zxing's BitMatrix as PatternFinder uses it: the real one's bits, its height as a field.
package matrix;

public final class BitMatrix {
    public final com.google.zxing.common.BitMatrix bits;
    public final int height;

    public BitMatrix(com.google.zxing.common.BitMatrix bits) {
        this.bits = bits;
        height = bits.getHeight();
    }

    public boolean get(int x, int y) {
        return bits.get(x, y);
    }
}
