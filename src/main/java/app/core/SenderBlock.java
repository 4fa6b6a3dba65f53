/*
 * Holds one block of bytes tagged with a new random UUID, and builds the file-backed store for
 * such blocks.
 */
package app.core;

import app.core.context.AppContext;
import java.io.File;
import java.util.UUID;

public final class SenderBlock {
    public byte[] data = null;
    public String uuid = null;

    public static FileSenderBlock getBlockFile(String str) {
        // The file name is the fixed prefix followed by the argument; a null argument becomes the
        // text "null" through String.valueOf.
        File fileStreamPath = AppContext.application.getFileStreamPath(".yflurrydatasenderblock.".concat(String.valueOf(str)));
        BlockOptions blockOptions = new BlockOptions(2);
        return new FileSenderBlock(fileStreamPath, ".yflurrydatasenderblock.", 2, blockOptions);
    }

    public SenderBlock() {
    }

    public SenderBlock(byte[] bArr) {
        this.uuid = UUID.randomUUID().toString();
        this.data = bArr;
    }
}
