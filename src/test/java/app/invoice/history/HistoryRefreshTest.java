package app.invoice.history;

import static app.invoice.history.HistoryTabTest.idle;
import static app.invoice.history.HistoryTabTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.coroutine.InvoiceFormatter;
import app.invoice.AdLifecycleHelper;
import stubs.server.GovApiServer;
import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;

@RunWith(RobolectricTestRunner.class)
public class HistoryRefreshTest {
    final GovApiServer gov = new GovApiServer();

    @After public void stop() {
        gov.stop();
    }

    static void storeCard(String cardNo, String validNo) {
        RuntimeEnvironment.getApplication().getSharedPreferences("tw.com.quaderix.invoice", 0).edit()
                .putString("settings_carrier_cardno", cardNo).putString("settings_carrier_mobile", AdLifecycleHelper.doubleBase64Encode("0912345678"))
                .putString("settings_carrier_validno", AdLifecycleHelper.doubleBase64Encode(validNo)).commit();
    }

    // The pull gesture: SwipeRefreshLayout shows its spinner and calls its listener, which it does at the end of an
    // animation that Robolectric does not draw.
    static void pullToRefresh(MainNavActivity a) throws Exception {
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_refresh_container);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) idle();
    }

    // J18, swipe without a web login: the stored card's invoices of the period are synced from the government API.
    @Test public void swipeSyncsCardInvoices() throws Exception {
        System.setProperty("server.gov_api", gov.start(0).url());
        gov.addCard("/ABC1234", "5678");
        storeCard("/ABC1234", "5678");
        MainNavActivity a = start();
        RecyclerView list = a.findViewById(R.id.recyclerview_list);
        int before = list.getAdapter().getItemCount();
        String now = InvoiceFormatter.currentPeriod();
        gov.addInvoice("/ABC1234", "AB12345678", now + "01", "", "shop", "12345678").item("tea", 2, 25);

        pullToRefresh(a);
        waitFor(() -> list.getAdapter().getItemCount() > before);
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh_container)).isRefreshing());
        assertTrue(((TextView) HistoryTabTest.row(a, 0).findViewById(R.id.invoice_invnum)).getText().toString().startsWith("AB-"));
    }
}
