package app.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Context;
import app.invoice.data.InvoiceStore;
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
}
