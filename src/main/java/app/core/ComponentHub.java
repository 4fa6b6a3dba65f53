/*
 * Builds one process-wide set of analytics components and wires them together through constructor
 * arguments, so components share the same data store and event pipeline. Fields initialize in
 * declaration order, and later fields receive earlier ones; moving a field above one it reads
 * would pass null, because each read goes through this. Once every field exists, the constructor
 * queues a session task and two report tasks.
 */
package app.core;

import com.flurry.sdk.a_2;
import com.flurry.sdk.e_2;

public final class ComponentHub {
    public static ComponentHub instance;
    public final DataStore dataStore = new DataStore();
    public final SystemChangeMonitor localeMonitor = new SystemChangeMonitor(0);
    public final SystemChangeMonitor timeZoneMonitor = new SystemChangeMonitor(1);
    public final CrashReporter crashReporter = new CrashReporter();
    public final SessionController sessionController = new SessionController(this.dataStore);
    public final e_2 eventPipeline = new e_2(this.dataStore);
    public final ReportScheduler reportScheduler = new ReportScheduler(this.eventPipeline);
    public final LocationController locationController = new LocationController(this.eventPipeline);
    public final a_2 analyticsController = new a_2(this.sessionController, this.eventPipeline);
    public final NetworkStateMonitor networkMonitor = new NetworkStateMonitor(this.eventPipeline);
    public final PulseController pulseController = new PulseController(this.eventPipeline);
    public final AdsController adsController = new AdsController(this.eventPipeline);
    public final ComponentQueue settingsQueue = new ComponentQueue(1);
    public final BridgeController bridgeController = new BridgeController(this.adsController, this.sessionController);
    public final ComponentQueue sessionQueue = new ComponentQueue(0);
    public final EmptyEvent frameSender = new EmptyEvent();

    public ComponentHub() {
        this.sessionController.addTask(new SessionTask(this.sessionController));
        this.reportScheduler.addTask(new ReportTask(this.reportScheduler, 0));
        this.reportScheduler.addTask(new ReportTask(this.reportScheduler, 1));
    }

    /**
     * Creates the hub on first call only. It is synchronized so that concurrent first calls build
     * one hub, which matters because the constructor queues tasks.
     */
    public static synchronized ComponentHub getInstance() {
        if (instance == null) {
            instance = new ComponentHub();
        }
        return instance;
    }
}
