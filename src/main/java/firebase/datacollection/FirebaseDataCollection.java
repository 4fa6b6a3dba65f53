package firebase.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.storage.ContextUtils;

/**
 * Firebase data collection configuration.
 *
 */
public final class FirebaseDataCollection {
    /**
     * Whether data collection is enabled by default.
     */
    
    public final boolean enabled;

    /**
     * Reads the default from the preferences stored under the given key, falling back to the
     * application's meta-data.
     */
    
    public FirebaseDataCollection(Context context, String preferencesKey) {
        Context appContext = ContextUtils.getApplicationContext(context);
        SharedPreferences preferences =
                appContext
                        .getSharedPreferences("com.google.firebase.common.prefs:" + preferencesKey, 0);
        // A value stored in the preferences file wins over the manifest meta-data. The file name
        // is the fixed prefix plus preferencesKey, so each key reads its own file.
        if (preferences.contains("firebase_data_collection_default_enabled")) {
            // The fallback true is never used here, because contains() was checked first.
            enabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // Default to be enabled if meta-data has not been set.
            boolean flag = true;
            // Only NameNotFoundException is caught. In that case flag keeps its initial true.
            try {
                PackageManager pm = appContext.getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo =
                            pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                    // Missing application info, missing meta-data or a missing key all leave
                    // collection enabled.
                    flag =
                            appInfo != null
                                    && appInfo.metaData != null
                                    && appInfo.metaData.containsKey("firebase_data_collection_default_enabled")
                                    ? appInfo.metaData.getBoolean("firebase_data_collection_default_enabled")
                                    : true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // This shouldn't happen since it's this application's package name.
            }
            enabled = flag;
        }
    }

}
