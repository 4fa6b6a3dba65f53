// Stand-in for the measurement engine's service connection.
package measurement;

public class ServiceConnectionHelper {
    public MeasurementCore core;
    public MeasurementRemote remote;
    public void markActivity() {}
}
