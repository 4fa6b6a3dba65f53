// Stand-in for a Flurry SDK internal: a block serializer: the bytes as they are.
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BlockOptions {
    public BlockOptions(int kind) {
    }

    public void serialize(OutputStream out, Object value) throws IOException {
        out.write((byte[]) value);
    }

    public Object deserialize(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
