// Stand-in for a Crashlytics internal: the default handler.
package app.ads;

public final class Defaults {
    public static Object handler;
}
