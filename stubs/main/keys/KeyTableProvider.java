// Stand-in for the vendor QR decoder SDK behind tw/com/telvitro/sdk/qmcore: its key table, empty, so nothing is descrambled.
package keys;

public final class KeyTableProvider {
    public byte[] createKeyTable() {
        return new byte[0];
    }
}
