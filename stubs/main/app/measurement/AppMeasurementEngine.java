// Stand-in for the measurement engine of Google Analytics for Firebase, which holds its components.
package app.measurement;

import android.content.Context;

public class AppMeasurementEngine {
    public Context context;
    public Object clock;
    public TaskExecutor taskExecutor;
    public Logger logger;
    public EventStore eventStore;
    public AppConfig config;
    public ServiceHelper serviceHelper;
    public SessionTracker sessionTracker;
    public static void requireInit(Object component) { if (component == null) throw new IllegalStateException("Component not created"); }
    public static void requirePresent(Object component) { requireInit(component); }
    public ServiceHelper getServiceHelper() {
        requireInit(serviceHelper);
        return serviceHelper;
    }
    public Context getAppInfo() { return context; }
    public SessionTracker getSessionTracker() {
        requireInit(sessionTracker);
        return sessionTracker;
    }
}
