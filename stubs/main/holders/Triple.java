// Stand-in for a library triple.
package holders;

public class Triple {
    public Object first;
    public Object second;
    public Object third;
}
