// Stand-in for zxing's ResultPoint under its shrunk name: the real one, its coordinates also as fields a and b.
package y4;

import com.google.zxing.ResultPoint;

public class g_2 extends ResultPoint {
    public final float a;
    public final float b;

    public g_2(float x, float y) {
        super(x, y);
        a = x;
        b = y;
    }

    public static float a(g_2 p, g_2 q) {
        return ResultPoint.distance(p, q);
    }

    public static void b(g_2[] patterns) {
        ResultPoint.orderBestPatterns(patterns);
    }
}
