/*
 * Tests promotion popups: rules go into the promos provider table, display history into the promo
 * log table, and selection is checked both through the dialog InvoiceDetailActivity shows for a
 * scanned invoice and by calling PromoManager.selectPromo directly. openScanned feeds a fixed left
 * QR code, ending in an item the "Tea" keywords match, into the ScanController singleton before
 * building the activity. Clicks in the dialog log their action only after further looper work, so
 * the UI tests poll the log with waitFor. tearDown destroys any activity a test opened.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import app.provider.ProviderUris;
import model.Invoice;
import model.InvoiceDetail;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import scan.ScanController;
import tw.com.quaderix.invoice.InvoiceDetailActivity;
import tw.com.quaderix.invoice.R;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
  /**
   * Left QR text of the scanned invoice; selectionRules reuses it as the left QR of the Invoice it
   * builds.
   */
  static final String LEFT = "EF12345678" + "1121015" + "5555" + "0000001E0000001E" + "00000000" + "87654321"
      + "ABCDEFGHIJKLMNOPQRSTUVWX" + ":**********:1:1:1:Green Tea:1:30";
  final Context ctx = RuntimeEnvironment.getApplication();
  ActivityController<InvoiceDetailActivity> detail;

  @After public void tearDown() {
    // Null when a test never opened the activity, as in selectionRules.
    if (detail != null) detail.pause().stop().destroy();
  }

  InvoiceDetailActivity openScanned() {
    // Points the government API at a refused port, so no real lookup answers during the test.
    System.setProperty("server.gov_api", "http://127.0.0.1:1/");
    // Clears state left in the singleton by earlier tests before the QR codes are set.
    ScanController.getInstance().reset();
    ScanController.getInstance().leftQr = LEFT;
    ScanController.getInstance().rightQr = "**";
    detail = Robolectric.buildActivity(InvoiceDetailActivity.class).setup();
    return detail.get();
  }

  static String day(int offset) {
    // Offsets by whole days of 86,400,000 ms and formats in the default zone, so day(-1) and
    // day(1) bracket the present.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offset * 86400000L));
  }

  /** A rule row, live since yesterday until tomorrow; extra holds column/value pairs that differ. */
  void rule(String id, String cls, String keywords, int maxCount, String... extra) {
    ContentValues v = new ContentValues();
    v.put("_RULEID", id);
    v.put("_URL", "http://127.0.0.1:1/promo/" + id);
    v.put("_MAXCOUNT", maxCount);
    v.put("_CLASS", cls);
    v.put("_KEYWORDS", keywords);
    v.put("_STARTDATE", day(-1));
    v.put("_ENDDATE", day(1));
    v.put("_TITLE", "Title " + id);
    v.put("_DESCRIPTION", "About " + id);
    v.put("_IMAGEURL", "http://127.0.0.1:1/promo.png");
    v.put("_BTNTITLE", "Go " + id);
    v.put("_PRIORITY", 1);
    v.put("_STATUS", "A");
    v.put("_BOARD", "Popup");
    // Extra pairs are put after the defaults and overwrite them, e.g. "_STATUS", "D" replaces "A".
    for (int i = 0; i < extra.length; i += 2) v.put(extra[i], extra[i + 1]);
    ctx.getContentResolver().insert(ProviderUris.promosUri, v);
  }

  void log(String id, String action, int minutesAgo) {
    ContentValues v = new ContentValues();
    v.put("_RULEID", id);
    v.put("_ACTION", action);
    SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    utc.setTimeZone(TimeZone.getTimeZone("UTC"));
    // Popup time in UTC, minutesAgo before now: 30 gives a time half an hour ago.
    v.put("_POPUPTIME", utc.format(new Date(System.currentTimeMillis() - minutesAgo * 60000L)));
    ctx.getContentResolver().insert(ProviderUris.promoLogUri, v);
  }

  String select(Invoice invoice, String item) {
    InvoiceDetail detail = new InvoiceDetail();
    detail.name = item;
    RuleRecord r = new PromoManager(0).selectPromo(invoice, new Vector<>(Collections.singletonList(detail)));
    // Clearing the whole log after each call means every selection sees only the rows logged since
    // the previous one, including any row selectPromo itself wrote.
    ctx.getContentResolver().delete(ProviderUris.promoLogUri, null, null);
    return r == null ? null : r.ruleId;
  }

  String actions(String id) {
    StringBuilder sb = new StringBuilder();
    // Actions come space-separated in query order; a rule with no rows gives an empty string.
    try (Cursor c = ctx.getContentResolver().query(ProviderUris.promoLogUri, new String[] {"_ACTION"}, "_RULEID = ?", new String[] {id}, null)) {
      while (c.moveToNext()) sb.append(c.getString(0)).append(' ');
    }
    return sb.toString().trim();
  }

  void waitFor(String id, String expected) throws Exception {
    // Up to 300 rounds of 10 ms, about 3 s, until the logged actions match exactly.
    for (int i = 0; i < 300 && !actions(id).equals(expected); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals(expected, actions(id));
  }

  // J31: a rule matching the scanned invoice's items pops up; Go logs "go" under the rule id and opens the link.
  @Test public void matchingRulePopsUpAndGoOpensLink() throws Exception {
    rule("R1", "Detail", "Tea", 3);
    InvoiceDetailActivity a = openScanned();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals("Title R1", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
    Button go = dialog.findViewById(R.id.btnGo);
    assertEquals("Go R1", go.getText().toString());
    go.performClick();
    waitFor("R1", "go");
    Intent chooser = shadowOf(a).getNextStartedActivity();
    // The started intent is a chooser; the view intent carrying the rule's URL sits in its
    // EXTRA_INTENT.
    Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("http://127.0.0.1:1/promo/R1", view.getDataString());
  }

  // J31: Cancel is enabled after 2.5 s, logs "cancel" and closes the dialog.
  @Test public void cancelLogsAndCloses() throws Exception {
    rule("R2", "Detail", "*", 3);
    openScanned();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    Button cancel = dialog.findViewById(R.id.btnCancel);
    // Disabled right after the dialog shows.
    assertFalse(cancel.isEnabled());
    // Advances the main looper's clock by 2.5 s, which runs the delayed step that enables Cancel.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    cancel.performClick();
    assertFalse(dialog.isShowing());
    waitFor("R2", "cancel");
  }

  // J31: the popup's image is read from the image cache's file, which is closed again once read.
  @Test public void cachedImageShownAndFileClosed() throws Exception {
    rule("R3", "Detail", "Tea", 3);
    // The cache file name is the decimal String.hashCode of the image URL; a real PNG written
    // there lets the dialog show the image without any network.
    File cached = new File(ctx.getCacheDir(), String.valueOf("http://127.0.0.1:1/promo.png".hashCode()));
    try (FileOutputStream out = new FileOutputStream(cached)) {
      Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    openScanned();
    ImageView image = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.imgMain);
    for (int i = 0; i < 300 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(image.getDrawable() instanceof BitmapDrawable);
    int open = 0;
    // Lists this process's open descriptors under Linux /proc and counts those linking to the
    // cached file; a count above 0 means the stream was left open.
    try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
      for (Path fd : fds) {
        try {
          if (Files.readSymbolicLink(fd).equals(cached.toPath().toRealPath())) open++;
        } catch (IOException gone) {
        }
      }
    }
    assertEquals(0, open);
  }

  // Rules: live window, status, board and class; keyword matches; the limits read from PromoLog.
  @Test public void selectionRules() {
    // Pin the local day to its middle, so that minutes ago are today.
    int hour = (int) (System.currentTimeMillis() / 3600000L % 24);
    TimeZone zone = TimeZone.getDefault();
    // hour is the current UTC hour, since epoch milliseconds count from UTC midnight; the offset
    // (48 - hour) % 24 - 12 puts local time near noon: at 03 UTC it is +09, at 20 UTC it is -08,
    // and 12:00 either way.
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (48 - hour) % 24 - 12)));
    // The default zone is JVM-wide, so finally restores it even when an assertion fails.
    try {
      rule("D", "Detail", "Milk,Tea", 2);
      // higher priority, but ended, deleted, a static ad or of another class
      rule("OLD", "Detail", "*", 1, "_PRIORITY", "9", "_ENDDATE", day(-1));
      rule("DEL", "Detail", "*", 1, "_PRIORITY", "9", "_STATUS", "D");
      rule("AD", "Detail", "*", 1, "_PRIORITY", "9", "_BOARD", "StaticAD");
      rule("X", "Other", "*", 1, "_PRIORITY", "9");
      // All higher-priority rules are excluded, so D wins for "Green Tea" through its "Tea"
      // keyword.
      assertEquals("D", select(null, "Green Tea"));
      // No rule's keyword matches "Coffee", so nothing is selected.
      assertNull(select(null, "Coffee"));
      rule("T", "Title", "Shop", 1);
      // An invoice whose seller is "My Shop", so the Title rule T is selected even though its item
      // matches no Detail rule.
      Invoice shop = new Invoice("EF12345678", "1121015", "", "5555", "11210", null, null, 30, "My Shop", "87654321",
          "00000000", null, LEFT, "**", null, false, false, "", "", "", -3, 0, 0, null, null, null, null, 0);
      assertEquals("T", select(shop, "Coffee"));
      log("D", "cancel", 30);
      log("D", "cancel", 40);
      assertNull(select(null, "Tea")); // two cancels
      log("D", "go", 60 * 48);
      assertNull(select(null, "Tea")); // went there within 72 hours
      log("D", "go", 60 * 80);
      // Only the 80-hour-old "go" row is in the log now, outside the 72 hours, so D is shown
      // again.
      assertEquals("D", select(null, "Tea"));
      log("D", "cancel", 10);
      assertNull(select(null, "Tea")); // within 25 minutes
      log("X", "cancel", 2);
      assertNull(select(null, "Tea")); // any promo within 3 minutes
      log("D", "x", 30);
      log("D", "x", 40);
      assertNull(select(null, "Tea")); // shown twice today
      rule("B", "Title", "Bakery", 1);
      // A stored invoice from the seller "Bakery Lin", dated today, lets B match though select
      // passes no invoice.
      ContentValues stored = new ContentValues();
      stored.put("_SELLERNAME", "Bakery Lin");
      stored.put("_INVDATE", new SimpleDateFormat("yyyyMMdd").format(new Date()));
      ctx.getContentResolver().insert(ProviderUris.invoiceUri, stored);
      assertEquals("B", select(null, "Coffee")); // a stored invoice of the seller
    } finally {
      TimeZone.setDefault(zone);
    }
  }
}
