// Stand-in for the Google SDK argument checks and a Flurry permission check (no permission is held).
package checks;

public class Preconditions {
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
    public static boolean hasPermission(String permission) {
        return false;
    }
}
