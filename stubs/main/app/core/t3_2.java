// Stand-in for zxing's BinaryBitmap and Data Matrix Detector, merged under one shrunk name: its
// rectangle detector finds no symbol, so the other detector members are never reached.
package app.core;

import c5.b_2;
import com.google.android.gms.internal.ads.q0_2;
import y4.g_2;

import java.util.Map;

public final class t3_2 {
    public final Object b;
    public final Object c = new q0_2();

    public t3_2(b_2 image, int unused) {
        b = image;
    }

    public b_2 p() {
        return (b_2) b;
    }

    public g5.a_2 z(g_2 from, g_2 to) {
        return new g5.a_2(from, to, 0);
    }

    public boolean t(g_2 point) {
        return false;
    }

    public static void s(Map table, g_2 key) {
        Integer count = (Integer) table.get(key);
        table.put(key, count == null ? 1 : count + 1);
    }

    public static b_2 w(b_2 image, g_2 topLeft, g_2 bottomLeft, g_2 bottomRight, g_2 topRight, int width, int height) {
        return new b_2(width, height);
    }
}
