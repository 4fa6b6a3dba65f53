/*
 * Checks the application as Robolectric creates it from the manifest: the singleton getter returns
 * that instance, start-up stored the crash-collection flag, and the manifest routes the messaging
 * event to the token service.
 */
package tw.com.quaderix.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvoiceApplicationTest {
  // J1: the app starts from the manifest and saves the crash-collection flag to its prefs.
  @Test public void startSavesCrashCollectionFlag() {
    InvoiceApplication app = (InvoiceApplication) RuntimeEnvironment.getApplication();
    assertSame(app, InvoiceApplication.getInstance());
    // The flag is read with a false default, so only a stored true passes.
    assertTrue(app.getSharedPreferences("com.google.firebase.crashlytics", 0)
        .getBoolean("firebase_crashlytics_collection_enabled", false));
  }

  // J42: the messaging service is declared for the messaging event.
  @Test public void messagingServiceIsDeclared() {
    InvoiceApplication app = (InvoiceApplication) RuntimeEnvironment.getApplication();
    // Setting the package limits the lookup to this app's own services.
    ResolveInfo info = app.getPackageManager().resolveService(
        new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
    assertEquals(tw.com.quaderix.invoice.notifications.MyFirebaseTokenService.class.getName(), info.serviceInfo.name);
  }
}
