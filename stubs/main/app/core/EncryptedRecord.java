// Stand-in for a Flurry SDK internal: a stored, maybe encrypted, record.
package app.core;

public final class EncryptedRecord {
    public final byte[] data;
    public final byte[] iv;
    public final boolean encrypted;
    public final int cipherMode;

    public EncryptedRecord(byte[] data, byte[] iv, boolean encrypted, int cipherMode) {
        this.data = data;
        this.iv = iv;
        this.encrypted = encrypted;
        this.cipherMode = cipherMode;
    }
}
