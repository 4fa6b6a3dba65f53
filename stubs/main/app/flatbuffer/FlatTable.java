// Stand-in for a FlatBuffers table; no field is present.
package app.flatbuffer;

import java.nio.ByteBuffer;

public class FlatTable {
    public int position;
    public ByteBuffer buffer;

    public int offset(int field) {
        return 0;
    }
}
