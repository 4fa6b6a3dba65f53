// Stand-in for a Flurry SDK internal: the stored codes of the cipher modes 1 to n.
package app.crypto;

public final class ModeCodes {
    public static int code(int mode) {
        return mode;
    }

    public static int[] values(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            modes[i] = i + 1;
        }
        return modes;
    }
}
