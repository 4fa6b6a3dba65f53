// Stand-in for a Flurry SDK internal: flag bit tests.
package bits;

public final class BitFlags {
    public static boolean isSet(int flags, int bit) {
        return (flags & bit) == bit;
    }
}
