/*
 * Application subclass that publishes itself as a static instance. On creation it starts the
 * analytics libraries and turns crash report collection on. The crash step works directly on the
 * collector's fields while holding its lock. It sets the enabled flag, saves it to shared
 * preferences, and then, under a second lock, completes or replaces the pending collection task to
 * match.
 */
package tw.com.quaderix.invoice;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import crash.CrashReporter;
import crashlytics.CrashlyticsCore;
import crashlytics.CrashlyticsDataCollector;
import log.FirebaseBootstrap;
import tasks.TaskCompletionSource;

import java.util.Locale;

public class InvoiceApplication
    extends Application {

  public static InvoiceApplication instance;
  public static GoogleAnalytics googleAnalytics;
  public static Tracker tracker;
  public FirebaseAnalytics firebaseAnalytics;

  public InvoiceApplication() {
    // The instance is assigned in the constructor as well as in onCreate, so getInstance can
    // return it before onCreate runs.
    instance = this;
  }

  public synchronized static InvoiceApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;

    try {
      String appVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }

    Locale locDef = Locale.getDefault();
    String langLon = locDef.getLanguage();
    String locSon = locDef.getCountry();
    String verAnd = Build.VERSION.RELEASE;
    String lanRes = getResources().getConfiguration().locale.getLanguage();

    new FlurryAgent.Builder()
        .withLogEnabled(true)
        .withCaptureUncaughtExceptions(true)
        .withContinueSessionMillis(10000)
        .withLogLevel(Log.VERBOSE)
        .build(this, "YOUR_FLURRY_API_KEY");

    googleAnalytics = GoogleAnalytics.getInstance(this);
    firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    FirebaseBootstrap.init(this);

    // Turn on crash report collection and persist the choice
    CrashlyticsCore core = CrashReporter.getInstance().core;
    // With enabled fixed at TRUE, each null check below takes its first branch. setInManifest
    // becomes false, resolved is TRUE, and the preference key is stored as true.
    Boolean enabled = Boolean.TRUE;
    CrashlyticsDataCollector collector = core.dataCollectionArbiter;
    synchronized (collector) {
      if (enabled != null) {
        collector.setInManifest = false;
      }
      Boolean resolved;
      if (enabled != null) {
        resolved = enabled;
      } else {
        FirebaseBootstrap firebaseApp = collector.firebaseApp;
        firebaseApp.checkNotDeleted();
        resolved = collector.readEnabledFromManifest(firebaseApp.applicationContext);
      }
      collector.crashlyticsDataCollectionEnabled = resolved;
      SharedPreferences.Editor editor = collector.sharedPreferences.edit();
      if (enabled != null) {
        editor.putBoolean("firebase_crashlytics_collection_enabled", true);
      } else {
        editor.remove("firebase_crashlytics_collection_enabled");
      }
      editor.apply();
      // The task lock covers the task and taskResolved as a pair. If automatic collection is on,
      // the task is completed once and marked resolved. If it is off and the task was already
      // resolved, a new unresolved source replaces it and the flag is reset, so a later enable can
      // complete it again.
      synchronized (collector.taskLock) {
        if (collector.isAutomaticDataCollectionEnabled()) {
          if (!collector.taskResolved) {
            collector.dataCollectionEnabledTask.trySetResult(null);
            collector.taskResolved = true;
          }
        } else if (collector.taskResolved) {
          collector.dataCollectionEnabledTask = new TaskCompletionSource();
          collector.taskResolved = false;
        }
      }
    }
  }
}
