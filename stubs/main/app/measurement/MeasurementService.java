// Stand-in for the measurement service.
package app.measurement;

import app.time.Clock;

import measurement.AppMetadata;
import measurement.ConditionalProperty;
import measurement.ConfigStore;
import measurement.EventConverter;
import measurement.EventParcel;
import measurement.MeasurementDatabase;
import measurement.MeasurementLog;
import measurement.UserProperty;

public class MeasurementService {
    public MeasurementLogger logger;
    public MeasurementDatabase database;
    public ConfigStore configStore;
    public EventConverter converter;
    public EventStore eventStore;
    public Clock clock;
    public final MeasurementLog log = new MeasurementLog();
    public static void checkInitialized(Object component) { if (component == null) throw new IllegalStateException("Component not created"); }
    public EventStore getEventStore() { return eventStore; }
    public Clock getClock() { return clock; }
    public MeasurementLog log() { return log; }
    public void checkReady() {}
    /**
     * These send, log, save and clear methods do nothing here; the real service writes them to its
     * database.
     */
    public void sendEvent(MeasurementEvent event, String appId) {}
    public void logEventForApp(EventParcel event, String appId) {}
    public void saveConditionalProperty(ConditionalProperty property, AppMetadata app) {}
    public void clearConditionalProperty(ConditionalProperty property, AppMetadata app) {}
    public void saveUserProperty(UserProperty property, AppMetadata app) {}
    public void clearUserProperty(String name, AppMetadata app) {}
}
