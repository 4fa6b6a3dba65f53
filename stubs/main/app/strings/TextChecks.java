// Stand-in for the Kotlin text checks.
package app.strings;

public class TextChecks {
    public static boolean isBlank(String text) { return text.trim().isEmpty(); }
}
