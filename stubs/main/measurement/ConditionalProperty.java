// Stand-in for a measurement conditional user property.
package measurement;

public class ConditionalProperty { public UserProperty userProperty; }
