package app.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Context;
import android.view.View;
import app.invoice.data.InvoiceStore;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.server.GovApiServer;
import stubs.server.GovWebServer;
import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;

@RunWith(RobolectricTestRunner.class)
public class CarrierDownloadTest extends CarrierTestBase {

  // J33, with the cooldown that the download's time starts
  @Test public void historyRefreshDownloadsWithProgressAndSkipsStoredInvoices() throws Exception {
    GovWebServer.Member me = web.members.get(MOBILE);
    GovApiServer.Invoice latte = me.addInvoice("AB12345678", day, "咖啡店", "12345678").item("拿鐵", 2, 50);
    for (int i = 0; i < 35; i++) {
      latte.item("餅乾" + i, 1, 10); // two pages of items
    }
    MainNavActivity a = launch();
    assertTrue(WebInvoiceClient.getInstance().verifyCaptcha(web.captcha));
    WebInvoiceClient.getInstance().login(a, VALIDNO, MOBILE);

    shadowOf(a).clickMenuItem(R.id.menu_btn_refresh_invoice);
    shadowOf(getMainLooper()).idle();
    DownloadProgressDialog progress = (DownloadProgressDialog) a.getSupportFragmentManager().findFragmentByTag("progress_dialog");
    until(() -> !progress.dialog.isShowing());
    assertEquals(100, progress.progressBar.getProgress());
    assertEquals("100%", progress.progressPercentage.getText().toString());
    String details = InvoiceStore.getInvoiceByNumAndDate("AB12345678", dayTw).invoice.details;
    assertTrue(details.contains("拿鐵") && details.contains("餅乾34"));

    // within 30 s of the download the refresh only tells how long to wait
    shadowOf(a).clickMenuItem(R.id.menu_btn_refresh_invoice);
    assertTrue(ShadowToast.getTextOfLatestToast().matches("請於 [1-9][0-9]* 秒後再查詢"));

    // later, stored invoices are skipped and new ones stored
    a.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit()
        .putString("log_web_carrier_lastquerytime", String.valueOf(System.currentTimeMillis() - 31000)).commit();
    latte.item("蛋糕", 1, 80);
    me.addInvoice("AB12345679", day, "茶店", "87654321").item("紅茶", 1, 30);
    shadowOf(a).clickMenuItem(R.id.menu_btn_refresh_invoice);
    until(() -> InvoiceStore.getInvoiceByNumAndDate("AB12345679", dayTw) != null);
    assertFalse(InvoiceStore.getInvoiceByNumAndDate("AB12345678", dayTw).invoice.details.contains("蛋糕"));
  }

  // J33: a step that hangs still brings the done button when the user left the app and came back
  @Test public void progressWatchGoesOnAfterTheAppWasLeftAndResumed() throws Exception {
    MainNavActivity a = launch();
    assertTrue(WebInvoiceClient.getInstance().verifyCaptcha(web.captcha));
    WebInvoiceClient.getInstance().login(a, VALIDNO, MOBILE);
    ServerSocket silent = new ServerSocket(0); // takes the list request and never answers
    System.setProperty("server.gov_web", "http://127.0.0.1:" + silent.getLocalPort());
    shadowOf(a).clickMenuItem(R.id.menu_btn_refresh_invoice);
    shadowOf(getMainLooper()).idle();
    DownloadProgressDialog progress = (DownloadProgressDialog) a.getSupportFragmentManager().findFragmentByTag("progress_dialog");
    Socket held = silent.accept();
    controller.pause().resume();
    progress.startTime = System.currentTimeMillis() - 31000; // the step has hung for 31 s
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(View.VISIBLE, progress.completedButton.getVisibility());
    silent.close();
    held.close(); // the request fails and the download ends
    until(() -> !progress.dialog.isShowing());
  }
}
