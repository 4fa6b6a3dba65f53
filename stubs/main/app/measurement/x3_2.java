// Stand-in for zxing's MathUtils under a shrunk name: round.
package app.measurement;

import com.google.zxing.common.detector.MathUtils;

public final class x3_2 {
    public static int Z(float d) {
        return MathUtils.round(d);
    }
}
