// Stand-in for zxing's Data Matrix Detector.ResultPointsAndTransitions under its shrunk name.
package g5;

import y4.g_2;

public final class a_2 {
    public final g_2 a;
    public final g_2 b;
    public final int c;

    public a_2(g_2 from, g_2 to, int transitions) {
        a = from;
        b = to;
        c = transitions;
    }
}
