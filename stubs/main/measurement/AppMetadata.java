// Stand-in for the measurement service's app metadata parcel.
package measurement;

public class AppMetadata {
    public String appId;
    public String appKey;
}
