// Stand-in for a measurement engine task run by the service.
package app.measurement;

public abstract class ServiceTask {
    public final AppMeasurementEngine engine;
    public ServiceTask(AppMeasurementEngine engine) { this.engine = engine; }
    public abstract void execute();
}
