// Stand-in for a measurement component holding a pending task.
package app.measurement;

public class TaskHolder implements TimedOwner {
    public AppMeasurementEngine engine;
    public Object pending;
}
