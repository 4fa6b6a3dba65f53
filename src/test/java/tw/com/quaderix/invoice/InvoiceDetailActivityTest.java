package tw.com.quaderix.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.invoice.data.InvoiceStore;
import app.provider.ProviderUris;
import entries.InvoiceEntry;
import invoice.prize.PrizeCache;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import scan.ScanController;
import stubs.server.FormServer;
import stubs.server.GovApiServer;
import stubs.server.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailActivityTest {
  // number, ROC date, random, two hex amounts (42), buyer, seller, 24 encrypted, then the items
  static final String LEFT = "XY24681357" + "1121015" + "5555" + "0000002A0000002A" + "12345678" + "87654321"
      + "ABCDEFGHIJKLMNOPQRSTUVWX" + ":**********:2:2:1:Tea:1:30";
  static final String RIGHT = "**Egg:6:2";
  final GovApiServer gov = new GovApiServer();
  final SyncServer sync = new SyncServer();
  final List<ActivityController<InvoiceDetailActivity>> opened = new ArrayList<>();

  @Before public void setUp() throws Exception {
    // FileProvider keeps each authority's roots in a static cache; each test has a new data dir
    java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((java.util.Map<?, ?>) cache.get(null)).clear();
    System.setProperty("server.gov_api", gov.start(0).url());
    System.setProperty("server.sync", sync.start(0).url());
  }

  @After public void tearDown() {
    for (ActivityController<InvoiceDetailActivity> c : opened) {
      if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }
    gov.stop();
    sync.stop();
  }

  ActivityController<InvoiceDetailActivity> scan(String left, String right) {
    ScanController.getInstance().reset();
    ScanController.getInstance().leftQr = left;
    ScanController.getInstance().rightQr = right;
    return open(null);
  }

  ActivityController<InvoiceDetailActivity> open(Intent intent) {
    opened.add(Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup());
    return opened.get(opened.size() - 1);
  }

  static String text(InvoiceDetailActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  static void until(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }

  // J27: a scan's codes fill the detail; the prize state comes from the stored winning list; pause stores it.
  @Test public void scannedInvoiceShownAndStored() {
    ContentValues list = new ContentValues();
    list.put("_INVYM", "11210");
    list.put("_JSONRESULT", FormServer.winningList("11210", "11111111", new String[] {"22222222"},
        new String[] {"24681357", "33333333", "44444444"}, new String[0]).toString());
    RuntimeEnvironment.getApplication().getContentResolver().insert(ProviderUris.prizeListUri, list);
    ActivityController<InvoiceDetailActivity> c = scan(LEFT, RIGHT);
    InvoiceDetailActivity a = c.get();
    assertEquals("XY-24681357", text(a, R.id.invoice_number));
    assertEquals("2023/10/15", text(a, R.id.invoice_datetime));
    assertEquals("隨機碼 5555", text(a, R.id.random_number));
    assertEquals("總計 42 元", text(a, R.id.amount));
    assertEquals("賣方 87654321", text(a, R.id.seller_id_top));
    assertEquals("買方 12345678", text(a, R.id.buyer_id));
    assertEquals("共 2 項", text(a, R.id.num_items));
    assertEquals(2, ((TableLayout) a.findViewById(R.id.details_list)).getChildCount());
    assertNotNull(((ImageView) a.findViewById(R.id.qr_right)).getDrawable());
    assertEquals("二 十 萬", text(a, R.id.lotto));
    c.pause();
    InvoiceEntry stored = InvoiceStore.findPaperInvoice("XY24681357", "1121015", "5555");
    assertEquals(LEFT, stored.invoice.qrLeft);
    assertEquals(1, InvoiceStore.getInvoicesByPeriod("11210").size());
  }

  // J27: a short code or a bad date shows the placeholder; a scan already stored is updated, not added again.
  @Test public void badCodesAndRescan() {
    for (String left : new String[] {"XY2468", LEFT.replace("1121015", "1121315")}) {
      ActivityController<InvoiceDetailActivity> c = scan(left, RIGHT);
      assertEquals("這張發票怪怪的", text(c.get(), R.id.invoice_number));
      c.pause().stop().destroy();
    }
    scan(LEFT, RIGHT).pause().stop().destroy();
    ActivityController<InvoiceDetailActivity> again = scan(LEFT, RIGHT);
    assertEquals("XY-24681357", text(again.get(), R.id.invoice_number));
    again.pause();
    assertEquals(1, InvoiceStore.getInvoicesByPeriod("11210").size());
  }

  // J29: the government API's reply fills the items and status; the missing winning list is asked of the sync server.
  @Test public void detailQueryFillsItemsAndPrize() throws Exception {
    gov.addInvoice(null, "XY24681357", "1120805", "5555", "茶店", "87654321").item("紅茶", 2, 25).item("綠茶", 1, 20);
    PrizeCache.getCache().remove("11208"); // as in a new process
    sync.setWinningList("11208", "11111111", new String[] {"22222222"}, new String[] {"00001357", "33333333", "44444444"}, new String[0]);
    InvoiceDetailActivity a = scan(LEFT.replace("1121015", "1120805").replace("0000002A", "00000046"), "**").get();
    until(() -> text(a, R.id.num_items).equals("共 2 項"));
    assertEquals("店家：茶店", text(a, R.id.store));
    assertEquals("2023/08/05 12:00:00", text(a, R.id.invoice_datetime));
    until(() -> text(a, R.id.lotto).equals("一 千 元"));
    assertEquals("已確認", a.entry.invoice.invStatus);
  }

  // J29: a null status is asked again twice before the notice shows; a cancelled invoice says so.
  @Test public void nullStatusRetriesAndCancelled() throws Exception {
    InvoiceDetailActivity missing = scan(LEFT, RIGHT).get();
    until(() -> missing.findViewById(R.id.notice).getVisibility() == View.VISIBLE);
    gov.addInvoice(null, "XY24681357", "1121015", "5555", "茶店", "87654321").status = GovApiServer.STATUS_CANCELLED;
    InvoiceDetailActivity cancelled = scan(LEFT, RIGHT).get();
    until(() -> text(cancelled, R.id.lotto).equals("已被作廢"));
    assertEquals("此發票已作廢", text(cancelled, R.id.notice));
    assertEquals(-5, cancelled.entry.invoice.lottoStatus);
  }

  // J28: the history opens the stored invoice by number, date and random number.
  @Test public void historyLoadsStoredInvoice() throws Exception {
    gov.addInvoice(null, "XY24681357", "1121015", "5555", "茶店", "87654321").item("紅茶", 1, 42);
    ActivityController<InvoiceDetailActivity> c = scan(LEFT, RIGHT);
    until(() -> text(c.get(), R.id.num_items).equals("共 1 項"));
    c.pause().stop().destroy();
    ScanController.getInstance().reset();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class)
        .putExtra("FROM_HISTORY", true).putExtra("INV_NUM", "XY24681357")
        .putExtra("INV_DATE_TW", "1121015").putExtra("INV_RAND_NUM", "5555");
    InvoiceDetailActivity a = open(intent).get();
    assertEquals("XY-24681357", text(a, R.id.invoice_number));
    assertEquals("店家：茶店", text(a, R.id.store));
    assertEquals("共 1 項", text(a, R.id.num_items));
  }

  // J30: the export menu shares the detail as a PNG through the FileProvider; from API 30 it
  // writes to app-private storage and asks for no storage permission.
  @Test public void exportSharesPng() throws Exception {
    ActivityController<InvoiceDetailActivity> c = scan(LEFT, RIGHT).visible();
    shadowOf(Looper.getMainLooper()).idle();
    InvoiceDetailActivity a = c.get();
    shadowOf(a).clickMenuItem(R.id.btn_export_image);
    assertNull(shadowOf(a).getLastRequestedPermission());
    Intent chooser = shadowOf(a).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/png", send.getType());
    android.net.Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content://tw.com.quaderix.invoice.fileprovider/files/Invoice/XY24681357.png", uri.toString());
    assertTrue(new java.io.File(a.getFilesDir(), "Invoice/XY24681357.png").length() > 0);
  }

  /** Taps export as on a phone of API 29, whose export goes to external storage. */
  InvoiceDetailActivity exportOnApi29(boolean granted) {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    InvoiceDetailActivity a = scan(LEFT, RIGHT).visible().get();
    shadowOf(Looper.getMainLooper()).idle();
    int sdk = Build.VERSION.SDK_INT;
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
    try {
      shadowOf(a).clickMenuItem(R.id.btn_export_image);
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
    return a;
  }

  // J30: on API 24 to 29 the PNG on external storage is shared as a content URI, not a file URI.
  @Test public void exportBelowApi30SharesContentUri() {
    InvoiceDetailActivity a = exportOnApi29(true);
    Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("content://tw.com.quaderix.invoice.fileprovider/invoice/XY24681357.png",
        send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
  }

  // J30: below API 30 the export waits for the storage permission and runs once on its grant.
  @Test public void exportWaitsForStoragePermission() {
    InvoiceDetailActivity a = exportOnApi29(false);
    assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
    assertEquals(0, shares(a));
    a.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals(1, shares(a));
  }

  static int shares(InvoiceDetailActivity a) {
    int n = 0;
    for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
      if (Intent.ACTION_CHOOSER.equals(i.getAction())) n++;
    }
    return n;
  }
}
