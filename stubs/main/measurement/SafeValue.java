// Stand-in for a log value that is kept out of the release log.
package measurement;

public class SafeValue {
    public final String value;
    public SafeValue(String value) { this.value = value; }
}
