// Stand-in for the measurement engine's install referrer client.
package measurement;

public class InstallReferrerClient { public MeasurementCore core; }
