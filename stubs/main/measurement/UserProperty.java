// Stand-in for a measurement user property.
package measurement;

public class UserProperty {
    public String name;
    public Object value;
    public Object getValue() { return value; }
}
