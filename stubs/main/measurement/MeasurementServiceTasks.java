// Stand-in for the measurement service's task side.
package measurement;

import app.measurement.MeasurementService;

public class MeasurementServiceTasks {
    public MeasurementService service;
    public void handleEvent(EventParcel event, AppMetadata app) {}
}
