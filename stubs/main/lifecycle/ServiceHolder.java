// Stand-in for a Google API service holder.
package lifecycle;

public class ServiceHolder {}
