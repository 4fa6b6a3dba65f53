// Stand-in for zxing's Result under its shrunk name: text, raw bytes, points, format and metadata.
package y4;

import java.util.EnumMap;
import java.util.Map;

public final class e_2 {
    public final String text;
    public final byte[] rawBytes;
    public final g_2[] points;
    public final a_2 format;
    public final Map<f_2, Object> metadata = new EnumMap<>(f_2.class);

    public e_2(String text, byte[] rawBytes, g_2[] points, a_2 format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.points = points;
        this.format = format;
    }

    public void b(f_2 type, Object value) {
        metadata.put(type, value);
    }
}
