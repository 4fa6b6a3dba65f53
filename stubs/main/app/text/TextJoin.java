// Stand-in for a Flurry SDK internal: string joining.
package app.text;

public final class TextJoin {
    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
