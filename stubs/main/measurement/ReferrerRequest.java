// Stand-in for a measurement install referrer request.
package measurement;

public class ReferrerRequest {
    public InstallReferrerClient referrerClient;
    public String packageName;
}
