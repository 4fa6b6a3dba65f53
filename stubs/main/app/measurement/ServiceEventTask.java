// Stand-in for a measurement service task.
package app.measurement;

public class ServiceEventTask { public MeasurementService service; }
