// Stand-in for a Flurry SDK internal: the cipher of the installation id.
package app.core;

public final class CipherModes {
    public static String transformation(int mode) {
        return "AES/CBC/PKCS5Padding";
    }
}
