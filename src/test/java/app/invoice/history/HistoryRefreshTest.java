/*
 * Drives the history tab's refresh paths against local API and web servers: the pull-to-refresh
 * gesture, the refresh menu's download dialog, and the cooldown that follows a web download.
 * pullToRefresh fires the swipe listener by reflection, and waitFor drains the main looper until a
 * condition holds. invNum reads a laid-out row's number through HistoryTabTest's row helper. Both
 * servers stop after the test.
 */
package app.invoice.history;

import static app.invoice.history.HistoryTabTest.idle;
import static app.invoice.history.HistoryTabTest.row;
import static app.invoice.history.HistoryTabTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.carrier.WebInvoiceClient;
import app.coroutine.InvoiceFormatter;
import app.invoice.AdLifecycleHelper;
import stubs.server.GovApiServer;
import stubs.server.GovWebServer;
import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;

@RunWith(RobolectricTestRunner.class)
public class HistoryRefreshTest {
    final GovApiServer gov = new GovApiServer();
    final GovWebServer web = new GovWebServer();

    @After public void stop() {
        gov.stop();
        web.stop();
    }

    // The pull gesture: SwipeRefreshLayout shows its spinner and calls its listener, which it does at the end of an
    // animation that Robolectric does not draw.
    static void pullToRefresh(MainNavActivity a) throws Exception {
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_refresh_container);
        // The listener field is private, so it is read by reflection. setRefreshing(true) comes
        // first so the view is in the state a real pull leaves, which the test later checks has
        // been cleared.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static void waitFor(BooleanSupplier done) {
        // At most 100 rounds of HistoryTabTest.idle, each about 400 ms of draining and sleeping.
        // It returns without asserting, so on a timeout the caller's next assertion reports the
        // failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) idle();
    }

    static String invNum(MainNavActivity a, int pos) {
        return ((TextView) row(a, pos).findViewById(R.id.invoice_invnum)).getText().toString();
    }

    // J18: without a web login the swipe syncs the stored card's invoices of the period from the API, and the refresh
    // menu's download dialog logs in to the web site with the image code and downloads the period's invoices; once
    // logged in, the menu and the swipe meet the cooldown, and after it the swipe opens the download progress dialog.
    @Test public void refreshAndSwipe() throws Exception {
        System.setProperty("server.gov_api", gov.start(0).url());
        System.setProperty("server.gov_web", web.start(0).url());
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        new WebInvoiceClient(); // a fresh web session
        String now = InvoiceFormatter.currentPeriod();
        // Converts the current period back to Gregorian: for "11302", y = 113 + 1911 = 2024 and m
        // = 2, the period's even month, so the web invoice falls on that month's first day.
        int y = Integer.parseInt(now.substring(0, 3)) + 1911, m = Integer.parseInt(now.substring(3));
        gov.addCard("/ABC1234", "5678");
        web.addMember("0912345678", "5678", "/ABC1234", "a@b.c")
                .addInvoice("AB12345678", LocalDateTime.of(y, m, 1, 12, 0), "shop", "12345678").item("tea", 2, 25);
        MainNavActivity a = start();
        // These are the carrier settings the refresh reads: the card number as is, and the mobile
        // and validation code double Base64 encoded.
        a.getSharedPreferences("tw.com.quaderix.invoice", 0).edit().putString("settings_carrier_cardno", "/ABC1234")
                .putString("settings_carrier_mobile", AdLifecycleHelper.doubleBase64Encode("0912345678"))
                .putString("settings_carrier_validno", AdLifecycleHelper.doubleBase64Encode("5678")).commit();
        RecyclerView list = a.findViewById(R.id.recyclerview_list);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_refresh_container);

        gov.addInvoice("/ABC1234", "CD12345678", now + "02", "", "mart", "87654321").item("cake", 1, 60);
        pullToRefresh(a);
        // Without a web login the swipe syncs from the API server, so only CD12345678, dated the
        // 2nd, appears.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("CD-12345678", invNum(a, 0));
        assertFalse(swipe.isRefreshing());

        shadowOf(a).clickMenuItem(R.id.menu_btn_refresh_invoice);
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(d).getTitle().toString().endsWith("(/ABC1234)"));
        waitFor(() -> d.findViewById(R.id.download_carrier_imagecode_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.download_carrier_imagecode_image).getVisibility());
        // A click with no image code shows the error and keeps the dialog open.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.download_carrier_errorMsg).getVisibility());
        assertTrue(d.isShowing());
        ((TextView) d.findViewById(R.id.download_carrier_imagecode)).setText(web.captcha);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // AB12345678, dated the 1st, sorts after the API invoice from the 2nd.
        assertEquals("AB-12345678", invNum(a, 1));

        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(a).clickMenuItem(R.id.menu_btn_refresh_invoice);
        // Right after the download, both the menu and the swipe get the cooldown toast with the
        // seconds left; the reset makes the second check read a new toast.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("請於 \\d+ 秒後再查詢"));
        ShadowToast.reset();
        pullToRefresh(a);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("請於 \\d+ 秒後再查詢"));
        assertFalse(swipe.isRefreshing());

        // A last-query time of "0" ends the cooldown, so the next swipe opens the download
        // progress dialog.
        a.getSharedPreferences("tw.com.quaderix.invoice", 0).edit().putString("log_web_carrier_lastquerytime", "0").commit();
        pullToRefresh(a);
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.progressBar));
    }
}
