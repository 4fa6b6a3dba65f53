// Stand-in for the measurement engine's core components.
package measurement;

import naming.EventNames;

public class MeasurementCore {
    public MeasurementScheduler scheduler;
    public MeasurementLog log;
    public MeasurementPrefs prefs;
    public IdentityState identity;
    public MeasurementUtils utils;
    public EventNames names;
    public static void checkActive(Object component) { if (component == null) throw new IllegalStateException("Component not created"); }
    public static void checkReady(Object component) { checkActive(component); }
    public static void checkStarted(Object component) { checkActive(component); }
    public static void unsupported() { throw new UnsupportedOperationException(); }
}
