/*
 * Runs the main activity against local servers for the government API, sync and ads, each started
 * on a free port in setUp and named to the app through system properties. start builds the
 * launcher activity, optionally with one extra, and records it so tearDown can destroy it; until
 * polls a condition while idling the main looper, for results that arrive from background
 * requests. The tests cover the start tab, tab switching, scan permissions, the device id, carrier
 * queries, winning lists, upload on resume and start-up tasks, reading results from prefs, the
 * content provider and the servers' records.
 */
package tw.com.quaderix.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.carrier.CarrierBarcodeFragment;
import app.carrier.CarrierLoginFragment;
import app.invoice.AdLifecycleHelper;
import app.invoice.data.InvoiceStore;
import app.invoice.history.InvoiceHistoryFragment;
import app.invoice.net.InvoiceApi;
import app.invoice.net.KujiEventFragment;
import app.provider.ProviderUris;
import bannerad.BannerAd;
import bannerad.BannerAdDao;
import com.google.android.gms.internal.ads.fn1;
import entries.InvoiceEntry;
import event.CarrierSyncEvent;
import invoice.prize.PrizeCache;
import model.Invoice;
import org.greenrobot.eventbus.EventBus;
import scan.ScanFragment;
import settings.SettingsFragment;
import stubs.server.AdServer;
import stubs.server.GovApiServer;
import stubs.server.SyncServer;
import sync.InvoiceSyncTask;
import tw.com.quaderix.invoice.lotto.LottoActivity;
import tw.com.quaderix.invoice.provider.AppDatabase;
import tw.com.quaderix.invoice.sync.InvoiceService;

@RunWith(RobolectricTestRunner.class)
public class MainNavActivityTest {
  /**
   * One card number serves both as the card registered with the government API server and as the
   * card stored in prefs.
   */
  static final String CARD = "/ABC+123";
  /**
   * First-prize numbers for the winning lists; AB11111111 matches the first of them in full.
   */
  static final String[] FIRST = {"11111111", "22222222", "33333333"};
  final GovApiServer gov = new GovApiServer();
  final SyncServer sync = new SyncServer();
  final AdServer ads = new AdServer();
  final Application app = RuntimeEnvironment.getApplication();
  final SharedPreferences prefs = app.getSharedPreferences("tw.com.quaderix.invoice", 0);
  final List<ActivityController<MainNavActivity>> started = new ArrayList<>();

  /**
   * Clearing both singletons makes each test start without a cache or database instance left by
   * the one before.
   */
  @Before public void setUp() throws Exception {
    PrizeCache.instance = null; // a fresh process
    AppDatabase.instance = null;
    // start(0) picks a free port; the events server is set to a local port where none of the test
    // servers listens.
    System.setProperty("server.gov_api", gov.start(0).url());
    System.setProperty("server.sync", sync.start(0).url());
    System.setProperty("server.ad", ads.start(0).url());
    System.setProperty("server.events", "http://127.0.0.1:1");
  }

  @After public void tearDown() {
    // Every activity a test started is taken down here, including earlier ones followed by a later
    // start.
    for (ActivityController<MainNavActivity> c : started) c.pause().stop().destroy();
    gov.stop();
    sync.stop();
    ads.stop();
  }

  /**
   * The extra, when given, carries the value "1"; setup runs the activity through create, start
   * and resume, and the idle lets tab switches and dialogs queued at start appear.
   */
  MainNavActivity start(String extra) {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (extra != null) launch.putExtra(extra, "1");
    ActivityController<MainNavActivity> c = Robolectric.buildActivity(MainNavActivity.class, launch).setup();
    started.add(c);
    idle();
    return c.get();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Polls up to 300 times, 20 ms apart, about six seconds, idling each round so replies handed to
   * the main thread are delivered; the final assert fails the test if the condition never holds.
   */
  static void until(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      idle();
    }
    assertTrue(done.getAsBoolean());
  }

  static Fragment shown(MainNavActivity a) {
    idle();
    return a.getSupportFragmentManager().findFragmentById(R.id.main_nav_container);
  }

  static void tap(MainNavActivity a, int item) {
    a.bottomNav.setSelectedItemId(item);
    idle();
  }

  /**
   * Presses a button of the newest appcompat dialog and idles so the work its click queues runs.
   */
  static void click(int button) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    idle();
  }

  /**
   * A paper invoice with data source s, the given number, ROC date and period, amount 100 and a
   * left code built from number, date and 1234; tests that need it uploaded set uploadStatus
   * themselves.
   */
  static InvoiceEntry paper(String num, String dateTw, String period) {
    Invoice inv = new Invoice(num, dateTw, "12:00:00", "1234", period, "", "", 100, "shop", "12345678", "", "",
        num + dateTw + "1234", "**", "{}", false, false, "", "", "", -3, 0, 0, "", "", "", "", 0);
    return new InvoiceEntry("", "s", inv, new Vector(), new Vector());
  }

  // J1: the launcher opens the history tab with action bar and banner; settings_start_page and
  // the widget's from_widget choose another tab.
  @Test public void startOpensTheStartPageTab() {
    MainNavActivity a = start(null);
    assertTrue(shown(a) instanceof InvoiceHistoryFragment);
    assertTrue(a.getSupportActionBar().isShowing());
    assertEquals(View.VISIBLE, a.bannerAd.getVisibility());

    // Page 2 opens settings and also starts the winning-list screen.
    prefs.edit().putInt("settings_start_page", 2).commit();
    a = start(null);
    assertTrue(shown(a) instanceof SettingsFragment);
    assertEquals(LottoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

    // The widget extra opens the login screen since no card is stored yet, and page 3 selects the
    // barcode tab.
    assertTrue(shown(start("from_widget")) instanceof CarrierLoginFragment);
    prefs.edit().putInt("settings_start_page", 3).commit();
    assertEquals(R.id.navigation_barcode, start(null).bottomNav.getSelectedItemId());
  }

  // J2: each tab shows its screen; the barcode tab shows the barcode once a card is stored, and
  // only the kuji tab hides the action bar.
  @Test public void tabsShowTheirScreens() {
    MainNavActivity a = start(null);
    tap(a, R.id.navigation_barcode);
    assertTrue(shown(a) instanceof CarrierLoginFragment);
    tap(a, R.id.navigation_kuji);
    assertTrue(shown(a) instanceof KujiEventFragment);
    // Only the kuji tab is expected to hide the action bar; settings shows it again.
    assertFalse(a.getSupportActionBar().isShowing());
    tap(a, R.id.navigation_settings);
    assertTrue(shown(a) instanceof SettingsFragment);
    assertTrue(a.getSupportActionBar().isShowing());
    tap(a, R.id.navigation_history);
    assertTrue(shown(a) instanceof InvoiceHistoryFragment);

    // With a card and validation number stored, a new start shows the barcode rather than the
    // login screen.
    prefs.edit().putString("settings_carrier_cardno", CARD).putString("settings_carrier_validno", "1234").commit();
    a = start(null);
    tap(a, R.id.navigation_barcode);
    assertTrue(shown(a) instanceof CarrierBarcodeFragment);
  }

  // J2: the scan tab first asks for the user's agreement (Cancel keeps asking, Agree is stored),
  // then for the camera: a grant shows the scan screen, a refusal closes the app.
  @Test public void scanTabAsksAgreementThenCamera() {
    MainNavActivity a = start(null);
    tap(a, R.id.navigation_scan);
    // Cancel on the agreement leaves flag_permission_granted false and the history tab in place,
    // so the next tap asks again.
    click(DialogInterface.BUTTON_NEGATIVE);
    assertFalse(prefs.getBoolean("flag_permission_granted", false));
    assertTrue(shown(a) instanceof InvoiceHistoryFragment);
    tap(a, R.id.navigation_scan);
    click(DialogInterface.BUTTON_POSITIVE);
    assertTrue(prefs.getBoolean("flag_permission_granted", false));

    tap(a, R.id.navigation_scan);
    // Once agreed, the next tap requests the camera with request code 1, the code the result call
    // below passes back.
    assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
    a.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
    assertTrue(shown(a) instanceof ScanFragment);

    // after a refusal the app explains why before asking again
    a = start(null);
    // With the rationale flag set, the explanation dialog comes first; its negative button still
    // leads to the camera request, and a denial then finishes the activity.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
    tap(a, R.id.navigation_scan);
    click(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    a.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
    assertTrue(a.isFinishing());

    // With the camera already granted, the tap goes straight to the scan screen.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    a = start(null);
    tap(a, R.id.navigation_scan);
    assertTrue(shown(a) instanceof ScanFragment);
  }

  // J3: with no InvoiceID the sync server's id is stored; with one, none is asked for.
  @Test public void deviceIdFromTheSyncServer() throws Exception {
    start(null);
    until(() -> !prefs.getString("InvoiceID", "").isEmpty());
    assertEquals(sync.deviceIds.get(0), prefs.getString("InvoiceID", ""));
    start(null);
    // The second start has an id stored; after a short wait the server still holds one id, so no
    // new one was asked for.
    Thread.sleep(200);
    idle();
    assertEquals(1, sync.deviceIds.size());
  }

  // J4: a successful carrier query stores its invoices and clears the carrier error; an error
  // reply saves its message, shown as the settings badge on the next start; 996 changes nothing.
  @Test public void carrierQueryReply() throws Exception {
    gov.addCard(CARD, "1234");
    LocalDate today = LocalDate.now();
    String day = today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    // The ROC date is the year minus 1911 followed by month and day, so 2024/01/05 becomes
    // 1130105.
    String dayTw = (today.getYear() - 1911) + today.format(DateTimeFormatter.ofPattern("MMdd"));
    gov.addInvoice(CARD, "AB12345678", dayTw, "", "咖啡店", "12345678").item("拿鐵", 2, 50);
    // An old error is stored first so that its clearing shows the query succeeded.
    prefs.edit().putString("error_carrier_settings", "old error").commit();
    MainNavActivity a = start(null);
    InvoiceApi.getInstance().queryCarrierInvoices(CARD, "1234", day, day);
    until(() -> prefs.getString("error_carrier_settings", "?").isEmpty());
    assertEquals("咖啡店", InvoiceStore.getInvoiceByNumAndDate("AB12345678", dayTw).invoice.sellerName);
    assertFalse(a.bottomNav.getBadge(R.id.navigation_settings).isVisible());
    InvoiceHistoryFragment history = (InvoiceHistoryFragment) shown(a);
    // The history list picks up the stored invoice as its one item.
    until(() -> history.listFragment.adapter.getItemCount() == 1);

    // A wrong validation number makes the server reply with its error message, which must end up
    // both in error_carrier_settings and in a toast.
    InvoiceApi.getInstance().queryCarrierInvoices(CARD, "9999", day, day);
    until(() -> GovApiServer.VALIDNO_ERROR.equals(prefs.getString("error_carrier_settings", ""))
        // the toast is posted after the pref is saved
        && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(GovApiServer.VALIDNO_ERROR));
    // The stored error shows as a badge on the settings tab of a new start.
    assertTrue(start(null).bottomNav.getBadge(R.id.navigation_settings).isVisible());

    // A reply with code 996 posted straight on the bus leaves the saved error as it was.
    EventBus.getDefault().post(new CarrierSyncEvent(new JSONObject().put("code", "996").put("msg", GovApiServer.OK)));
    assertEquals(GovApiServer.VALIDNO_ERROR, prefs.getString("error_carrier_settings", ""));
  }

  // J5: a stored period's winning list arrives at start: it is cached and stored, and the
  // period's invoices get their prize state.
  @Test public void winningListArrivingChecksStoredInvoices() throws Exception {
    // already uploaded, so the upload on resume (J7) does not write these rows meanwhile
    for (String num : new String[] {"AB11111111", "AB00000000"}) {
      InvoiceEntry e = paper(num, "1130105", "11302");
      e.invoice.uploadStatus = 1;
      InvoiceStore.insertInvoice(e);
    }
    // The list for 11302 has first prize 11111111, so AB11111111 is a full first-prize match and
    // AB00000000 matches no number in the list.
    sync.setWinningList("11302", "12345678", new String[] {"87654321"}, FIRST, new String[0]);
    start(null);
    // 100 is the status expected for a full first-prize match; the miss is expected to get 0.
    until(() -> InvoiceStore.getInvoiceByNumAndDate("AB11111111", "1130105").invoice.lottoStatus == 100);
    assertTrue(PrizeCache.isCached("11302"));
    assertEquals(0, InvoiceStore.getInvoiceByNumAndDate("AB00000000", "1130105").invoice.lottoStatus);
    try (Cursor c = app.getContentResolver().query(ProviderUris.prizeListUri, null, null, null, null)) {
      assertEquals(1, c.getCount());
    }
  }

  // J6: back asks first; Cancel stays, OK closes.
  @Test public void backAsksToExit() {
    MainNavActivity a = start(null);
    // Each back press opens the exit question; only OK finishes the activity.
    a.onBackPressed();
    click(DialogInterface.BUTTON_NEGATIVE);
    assertFalse(a.isFinishing());
    a.onBackPressed();
    click(DialogInterface.BUTTON_POSITIVE);
    assertTrue(a.isFinishing());
  }

  // J7: on resume, stored invoices not yet uploaded go to the sync server, whose acknowledgement
  // marks them uploaded.
  @Test public void resumeUploadsPendingInvoices() throws Exception {
    InvoiceStore.insertInvoice(paper("AB11223344", "1130105", "11302"));
    start(null);
    until(() -> InvoiceStore.getInvoiceByNumAndDate("AB11223344", "1130105").invoice.uploadStatus == 1);
    assertTrue(sync.uploads.containsKey("AB112233441130105"));
  }

  // J7: the upload service's run leaves an invoice pending when the sync server cannot be
  // reached, so that a later run sends it again.
  @Test public void unsentServiceUploadStaysPending() throws Exception {
    InvoiceStore.insertInvoice(paper("AB11223344", "1130105", "11302"));
    // Sync is pointed at a local port where no test server listens, so the upload cannot get an
    // acknowledgement.
    System.setProperty("server.sync", "http://127.0.0.1:1");
    InvoiceService service = Robolectric.buildService(InvoiceService.class).create().get();
    // The task's work is called directly on the test thread, then the main looper is idled for
    // about half a second so any reply handling can run before the check.
    new InvoiceSyncTask(service).doInBackground();
    for (int i = 0; i < 50; i++) {
      idle();
      Thread.sleep(10);
    }
    assertEquals(0, InvoiceStore.getInvoiceByNumAndDate("AB11223344", "1130105").invoice.uploadStatus);
  }

  // J8: at start the stored periods are fixed, the announced periods' lists fetched, the ad
  // server's banners stored and the advertising id read.
  @Test public void startupTasks() throws Exception {
    // A raw row with number and date but no period; start-up is expected to give it period 11302,
    // the period 2024/01/15 falls in.
    ContentValues cv = new ContentValues();
    cv.put("_INVNUM", "AB55555555");
    cv.put("_INVDATE", "20240115");
    cv.put("_DELETED", 0);
    app.getContentResolver().insert(ProviderUris.invoiceUri, cv);
    String[] announced = PrizeCache.getCandidatePeriods();
    for (String p : announced) sync.setWinningList(p, "12345678", new String[] {"87654321"}, FIRST, new String[0]);
    // The banner's validity window spans the current time, so it counts as current for
    // getCurrentBanner.
    ads.addAd("ad1", "2020-01-01 00:00:00", "2099-12-31 23:59:59", 1, "http://127.0.0.1:1/ad1", 0x3366cc);

    start(null);
    BannerAdDao dao = (BannerAdDao) new fn1(app, 0).a;
    // The banner and both candidate lists come from background requests, so all three are awaited
    // together.
    until(() -> banner(dao) != null && PrizeCache.isCached(announced[0]) && PrizeCache.isCached(announced[1]));
    assertEquals("ad1", banner(dao).id);
    assertTrue(banner(dao).imageData.length > 0);
    try (Cursor c = app.getContentResolver().query(ProviderUris.invoiceUri, null, "_INVPERIOD = ?", new String[] {"11302"}, null)) {
      assertEquals(1, c.getCount());
    }
    until(() -> !prefs.getString("settings_device_id", "").isEmpty());
    assertEquals(AdLifecycleHelper.advertisingId, prefs.getString("settings_device_id", ""));
  }

  /**
   * The DAO query runs on the database's executor and is awaited; checked exceptions are rethrown
   * as AssertionError so the call fits in a BooleanSupplier.
   */
  static BannerAd banner(BannerAdDao dao) {
    try {
      return AppDatabase.databaseExecutor.submit(() -> dao.getCurrentBanner(System.currentTimeMillis())).get();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
