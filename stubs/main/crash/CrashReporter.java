// Stand-in for Firebase Crashlytics (FirebaseCrashlytics): non-fatal reports go to the Android log while collection is on.
package crash;

import android.util.Log;

import crashlytics.CrashlyticsCore;
import crashlytics.CrashlyticsDataCollector;
import log.FirebaseBootstrap;

public final class CrashReporter {
    private static CrashReporter instance;
    public final CrashlyticsCore core;

    private CrashReporter(CrashlyticsCore core) {
        this.core = core;
    }

    public static synchronized CrashReporter getInstance() {
        if (instance == null || instance.core.dataCollectionArbiter.firebaseApp != FirebaseBootstrap.getInstance()) {
            instance = new CrashReporter(new CrashlyticsCore(new CrashlyticsDataCollector(FirebaseBootstrap.getInstance())));
        }
        return instance;
    }

    /**
     * Nothing is stored or uploaded in this stub; Crashlytics keeps each non-fatal report for
     * later sending.
     */
    public void report(Throwable throwable) {
        if (core.dataCollectionArbiter.isAutomaticDataCollectionEnabled()) {
            Log.w("FirebaseCrashlytics", "Non-fatal exception", throwable);
        }
    }
}
