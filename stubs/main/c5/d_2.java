// Stand-in for zxing's DecoderResult under its shrunk name.
package c5;

import com.google.zxing.common.DecoderResult;

import java.util.List;

public final class d_2 {
    public final byte[] a;
    public final String b;
    public final List c;
    public final String d;

    public d_2(DecoderResult result) {
        a = result.getRawBytes();
        b = result.getText();
        c = result.getByteSegments();
        d = result.getECLevel();
    }
}
