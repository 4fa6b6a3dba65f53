// Stand-in for zxing's BitMatrix under its shrunk name: the real one, with the members DataMatrixReader calls.
package c5;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
    public final int a;
    public final BitMatrix bits;

    public b_2(int width, int height) {
        a = width;
        bits = new BitMatrix(width, height);
    }

    public boolean b(int x, int y) {
        return bits.get(x, y);
    }

    public int[] c() {
        return bits.getBottomRightOnBit();
    }

    public int[] e() {
        return bits.getTopLeftOnBit();
    }

    public void f(int x, int y) {
        bits.set(x, y);
    }
}
