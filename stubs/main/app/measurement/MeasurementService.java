// Stand-in for a Google Analytics for Firebase internal: the measurement service and its logger.
package app.measurement;

public final class MeasurementService {
    public MeasurementLogger logger;

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
