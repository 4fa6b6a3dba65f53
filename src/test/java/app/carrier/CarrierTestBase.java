/*
 * Abstract JUnit base for carrier tests. Before each test it starts three local servers, points
 * the app's server properties at their URLs, and sends the ad, events and seller properties to
 * port 1 on the loopback host. It then registers one member's mobile, validation code and card on
 * the web server, adds the same card to the API server, and zeroes the login counters. A subclass
 * calls launch() to open the app through its launcher intent and until() to wait for a condition
 * while draining the main looper. The servers stop after each test.
 */
package app.carrier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.login.CarrierLoginService;
import java.time.LocalDateTime;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubs.server.GovApiServer;
import stubs.server.GovWebServer;
import stubs.server.SyncServer;
import tw.com.quaderix.invoice.MainNavActivity;

/** The stand-in servers with one member and carrier, and the app started from its launcher. */
public abstract class CarrierTestBase {
  protected static final String MOBILE = "0912345678", VALIDNO = "1234", CARD = "/ABC1234";
  protected final GovWebServer web = new GovWebServer();
  protected final GovApiServer gov = new GovApiServer();
  protected final SyncServer sync = new SyncServer();
  /** The 10th of this month, 12:30. */
  final LocalDateTime day = LocalDateTime.now().withDayOfMonth(10).withHour(12).withMinute(30).withSecond(0).withNano(0);
  /**
   * ROC form of day: the Gregorian year minus 1911, then a two-digit month and day; for 10 May
   * 2024 this gives 113 followed by "0510", so "1130510".
   */
  final String dayTw = (day.getYear() - 1911) + String.format("%02d%02d", day.getMonthValue(), day.getDayOfMonth());

  @Before public void startServers() throws Exception {
    System.setProperty("server.gov_web", web.start(0).url());
    System.setProperty("server.gov_api", gov.start(0).url());
    System.setProperty("server.sync", sync.start(0).url());
    System.setProperty("http.agent", "Dalvik/2.1.0");
    for (String s : new String[] {"ad", "events", "seller"}) {
      System.setProperty("server." + s, "http://127.0.0.1:1"); // nothing listens
    }
    web.addMember(MOBILE, VALIDNO, CARD, "me@mail.tw");
    gov.addCard(CARD, VALIDNO);
    new WebInvoiceClient();
    // Static counters keep their values from earlier tests in the same JVM, so they are zeroed
    // here.
    CarrierLoginService.failCount = CarrierLoginService.errorCount = 0; // a fresh app process
  }

  @After public void stopServers() {
    web.stop();
    gov.stop();
    sync.stop();
  }

  protected ActivityController<MainNavActivity> controller;

  protected MainNavActivity launch() {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    controller = Robolectric.buildActivity(MainNavActivity.class, launch).setup();
    MainNavActivity activity = controller.get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  protected static void until(BooleanSupplier done) throws Exception {
    // Up to 500 rounds of draining the main looper and sleeping 10 ms, about five seconds, before
    // the final assert decides.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }
}
