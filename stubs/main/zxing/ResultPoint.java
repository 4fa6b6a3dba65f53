// Stand-in for zxing's ResultPoint as the finder copies use it: the real one, with public coordinates.
package zxing;

public class ResultPoint extends com.google.zxing.ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        super(x, y);
        this.x = x;
        this.y = y;
    }
}
