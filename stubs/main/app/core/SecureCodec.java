// Stand-in for a Flurry SDK internal: the serializer of the encrypted installation id.
package app.core;

public final class SecureCodec {
    public final BlockOptions serializer;

    public SecureCodec(BlockOptions serializer, int kind) {
        this.serializer = serializer;
    }
}
