// Stand-in for the measurement engine's network client.
package app.measurement;

public class NetworkClient { public AppMeasurementEngine engine; }
