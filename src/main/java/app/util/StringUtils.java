/*
 * Static helpers that join strings with StringBuilder or plain concatenation, plus one that turns
 * a reply Parcel into a ResultWrapper.
 */
package app.util;

import android.os.Parcel;

import app.wrapper.ResultWrapper;

/**
 * The app's string-building helpers.
 */
public final class StringUtils {
    /** Ends each line of a list in a message. */
    public static final String displayDash = "\n";

    /**
     * The substring uses a half-open range and throws if start or end falls outside s; for example
     * ("invoice", 0, 3, sb, ":") appends "inv:".
     */
    public static void appendSubstring(String s, int start, int end, StringBuilder sb, String tail) {
        sb.append(s.substring(start, end));
        sb.append(tail);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * For example ("No. ", 5, " items") gives a builder holding "No. 5 items".
     */
    public static StringBuilder newBuilder(String a, int b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static String buildString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /**
     * A null b is written as "null", so concat("a", null) gives "anull".
     */
    public static String concat(String a, Object b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    // The SDK copies' helper: the object wrapper a remote call answers with.
    public static ResultWrapper asResultWrapper(Parcel reply) {
        // The binder is read before recycle, because the Parcel must not be used after it is
        // returned to the pool.
        ResultWrapper wrapper = new ResultWrapper(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    public static void checkArgument(int value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * sb is changed in place.
     */
    public static String appendAndBuild(StringBuilder sb, int value, String tail) {
        return sb.append(value).append(tail).toString();
    }
}
