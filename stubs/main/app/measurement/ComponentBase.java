// Stand-in for the base of the measurement engine's components.
package app.measurement;

public abstract class ComponentBase {
    public final AppMeasurementEngine engine;
    public ComponentBase(AppMeasurementEngine engine) { this.engine = engine; }
    public void ensureOnThread() {}
    public abstract boolean isEnabled();
}
