// Stand-in for a Flurry SDK internal: a failure raised for its target.
package internal;

public final class Failures {
    public static void fail(Object target) {
        throw new IllegalStateException(String.valueOf(target));
    }
}
