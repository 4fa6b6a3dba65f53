package tw.com.quaderix.invoice;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
    assertTrue(app.getSharedPreferences("com.google.firebase.crashlytics", 0)
        .getBoolean("firebase_crashlytics_collection_enabled", false));
  }
}
