// Stand-in for zxing's Reader under its shrunk name.
package y4;

import app.core.t3_2;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

public interface d_2 {
    e_2 a(t3_2 image, Map hints) throws ChecksumException, FormatException, NotFoundException;

    void reset();
}
