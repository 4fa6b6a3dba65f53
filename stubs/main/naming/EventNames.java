// Stand-in for the measurement event name mapping.
package naming;

/**
 * translate gives null for an unlisted name; formatters return their input.
 */
public class EventNames {
    public static String translate(String name, String[] from, String[] to) {
        for (int i = 0; i < from.length; i++) { if (from[i].equals(name)) return to[i]; }
        return null;
    }
    public String formatParamName(String name) { return name; }
    public String formatId(String id) { return id; }
}
