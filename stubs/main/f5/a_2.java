// Stand-in for zxing's Data Matrix Decoder under its shrunk name: the real decoder.
package f5;

import c5.b_2;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.datamatrix.decoder.Decoder;

public final class a_2 {
    private final Decoder decoder = new Decoder();

    public a_2(int unused) {
    }

    public DecoderResult c(b_2 bits) throws ChecksumException, FormatException {
        return decoder.decode(bits.bits);
    }
}
