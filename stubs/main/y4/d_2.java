// Stand-in for zxing's Reader under its shrunk name, as DataMatrixReader's copy implements it.
package y4;

import app.core.t3_2;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

public interface d_2 {
    Result a(t3_2 image, Map hints) throws ChecksumException, FormatException, NotFoundException;

    void reset();
}
