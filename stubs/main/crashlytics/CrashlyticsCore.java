// Stand-in for Firebase Crashlytics: the core that owns the data-collection switch.
package crashlytics;

public final class CrashlyticsCore {
    public final CrashlyticsDataCollector dataCollectionArbiter;

    public CrashlyticsCore(CrashlyticsDataCollector dataCollectionArbiter) {
        this.dataCollectionArbiter = dataCollectionArbiter;
    }
}
