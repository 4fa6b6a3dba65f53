// Stand-in for Firebase Crashlytics: the data-collection switch, saved in the app's SharedPreferences "com.google.firebase.crashlytics".
package crashlytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import log.FirebaseBootstrap;
import tasks.TaskCompletionSource;

public final class CrashlyticsDataCollector {
    static final String KEY = "firebase_crashlytics_collection_enabled";
    public final FirebaseBootstrap firebaseApp;
    public final SharedPreferences sharedPreferences;
    public final Object taskLock = new Object();
    public boolean setInManifest;
    public Boolean crashlyticsDataCollectionEnabled;
    public boolean taskResolved;
    public TaskCompletionSource dataCollectionEnabledTask = new TaskCompletionSource();

    public CrashlyticsDataCollector(FirebaseBootstrap firebaseApp) {
        this.firebaseApp = firebaseApp;
        sharedPreferences = firebaseApp.applicationContext.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        // Only the saved preference is read here; the Crashlytics arbiter falls back to the
        // manifest value when no preference is saved.
        if (sharedPreferences.contains(KEY)) {
            crashlyticsDataCollectionEnabled = sharedPreferences.getBoolean(KEY, true);
        }
    }

    // The manifest's meta-data value, or null when it has none.
    public Boolean readEnabledFromManifest(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta != null && meta.containsKey(KEY) ? meta.getBoolean(KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // Unset means on, as the Firebase app's own default is.
    public boolean isAutomaticDataCollectionEnabled() {
        return crashlyticsDataCollectionEnabled == null || crashlyticsDataCollectionEnabled;
    }
}
