// Stand-in for a Flurry SDK internal: the permission check; no permission is held.
package checks;

public final class Preconditions {
    public static boolean hasPermission(String permission) {
        return false;
    }
}
