/*
 * Robolectric tests of the main screen's history tab. They cover period paging and totals, search
 * and field filters, row taps and long presses, deleting after recreation, the lotto check, the
 * banner row, and hiding the bottom navigation while scrolling. Each test writes invoices through
 * the store, launches with start(), drains pending work with idle() and reaches list rows with
 * row(); HistoryRefreshTest reuses these helpers. The static block sets every server property
 * before any test runs.
 */
package app.invoice.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.fn1;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.coroutine.InvoiceFormatter;
import app.invoice.data.InvoiceStore;
import app.provider.ProviderUris;
import bannerad.BannerAd;
import bannerad.BannerAdDao;
import entries.InvoiceEntry;
import model.Invoice;
import tw.com.quaderix.invoice.InvoiceDetailActivity;
import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.carrier.CarrierDetailActivity;
import tw.com.quaderix.invoice.lotto.LottoActivity;
import tw.com.quaderix.invoice.provider.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest {
    /**
     * Builds an entry from an ROC date yyyMMdd. The period is the year plus the month rounded up
     * to even, m + m % 2, passed through formatMonth: month 03 gives 4, month 04 stays 4. An empty
     * card makes a paper entry with source "s" and no card type; any other card makes a carrier
     * entry with source "c".
     */
    static InvoiceEntry entry(String num, String dateTw, String card, double amount, String seller) {
        int m = Integer.parseInt(dateTw.substring(3, 5));
        Invoice inv = new Invoice(num, dateTw, "12:00:00", "1234", dateTw.substring(0, 3) + InvoiceFormatter.formatMonth(m + m % 2), card, card.isEmpty() ? "" : "3J0002",
                amount, seller, "12345678", "", "", "", "", "", true, false, "", "", "", -3, 0, 0, "", "", "", "", 0);
        return new InvoiceEntry("", card.isEmpty() ? "s" : "c", inv, new Vector(), new Vector());
    }

    static {
        // Fills only unset server properties, using port 1 of the loopback host, so a URL a test
        // set before this class loads is kept.
        for (String s : new String[] {"gov_api", "sync", "gov_web", "ad", "events", "seller"}) {
            if (System.getProperty("server." + s) == null) System.setProperty("server." + s, "http://127.0.0.1:1");
        }
    }

    static MainNavActivity start() {
        // Opens the activity the launcher would, runs it through setup, makes it visible, then
        // idles so its first load finishes.
        MainNavActivity a = Robolectric.buildActivity(MainNavActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()))
                .setup().visible().get();
        idle();
        return a;
    }

    static void idle() {
        // Twenty rounds of draining the main looper with 20 ms sleeps give background threads time
        // to post their results; the last drain runs whatever they posted during the final sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MainNavActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // J12: the period's invoices with count and total; ◀ ▶ and the label change period; a change reloads the list.
    @Test public void periodListWithTotals() {
        String now = InvoiceFormatter.currentPeriod();
        String day = now + "01";
        InvoiceStore.insertInvoice(entry("AB00000001", day, "", 100.5, "shop"));
        InvoiceStore.insertInvoice(entry("AB00000002", day, "/ABC1234", 20.25, "mart"));
        MainNavActivity a = start();
        RecyclerView list = a.findViewById(R.id.recyclerview_list);
        assertEquals(InvoiceFormatter.formatPeriod(now), text(a, R.id.history_top_invperiod));
        // The subtotal shows the count and the sum: 100.5 + 20.25 = 120.75.
        assertEquals("共 2 張，合計 120.75 元", text(a, R.id.history_top_subtotal));
        assertEquals(2, list.getAdapter().getItemCount());

        // ◀ goes to the previous period, which has no invoices.
        a.findViewById(R.id.triangle_left).performClick();
        idle();
        assertEquals("共 0 張，合計 0 元", text(a, R.id.history_top_subtotal));
        assertEquals(0, list.getAdapter().getItemCount());
        // Two ▶ taps go one period past the current one; ▶ is hidden there, so no later period can
        // be reached.
        a.findViewById(R.id.triangle_right).performClick();
        a.findViewById(R.id.triangle_right).performClick();
        assertEquals(InvoiceFormatter.formatPeriod(InvoiceFormatter.nextPeriod(now)), text(a, R.id.history_top_invperiod));
        assertEquals(View.GONE, a.findViewById(R.id.triangle_right).getVisibility());
        // A tap on the period label returns to the current period.
        a.findViewById(R.id.history_top_invperiod).performClick();
        idle();
        assertEquals(InvoiceFormatter.formatPeriod(now), text(a, R.id.history_top_invperiod));
        assertEquals(2, list.getAdapter().getItemCount());

        // An insert after launch reaches the list without any tap, through the list's watch on the
        // invoice table.
        InvoiceStore.insertInvoice(entry("AB00000003", day, "", 1, "shop"));
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    // J12: the ◀ ▶ icons take the colour of the period's subtotal bar.
    @Test public void periodButtonsTintedWithHeaderColour() {
        MainNavActivity a = start();
        // Reads the subtotal bar's solid colour; ◀ must carry the same colour as an SRC_ATOP
        // filter.
        int colour = ((ColorDrawable) a.findViewById(R.id.history_top_subtotal).getBackground()).getColor();
        assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP), ((ImageView) a.findViewById(R.id.triangle_left)).getColorFilter());
    }

    static View row(MainNavActivity a, int pos) {
        RecyclerView list = a.findViewById(R.id.recyclerview_list);
        // Measures and lays out the list at 1080 by 1920 so the adapter binds view holders;
        // without a layout the lookup by position finds none and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    // J13 and J14: the search box and a tap on a row's seller, date or carrier filter the list; a second tap clears it.
    @Test public void searchAndFieldFilters() {
        String now = InvoiceFormatter.currentPeriod();
        InvoiceStore.insertInvoice(entry("AB00000001", now + "02", "", 100.5, "shop"));
        InvoiceStore.insertInvoice(entry("AB00000002", now + "01", "/ABC1234", 20, "mart"));
        MainNavActivity a = start();
        RecyclerView list = a.findViewById(R.id.recyclerview_list);
        SearchView search = (SearchView) shadowOf(a).getOptionsMenu().findItem(R.id.search_bar).getActionView();
        // "mar" matches only the seller "mart", which leaves one invoice of 20.
        search.setQuery("mar", false);
        idle();
        assertEquals("共 1 張，合計 20 元", text(a, R.id.history_top_subtotal));
        search.setQuery("", false);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());

        int[] fields = {R.id.invoice_sellername, R.id.invoice_invdate, R.id.invoice_carrier};
        // Rows sort newest first, so row 1 is AB00000002 from the 1st. Tapping its seller, date or
        // carrier filters to it, it becomes row 0, and tapping the same field there clears the
        // filter.
        for (int id : fields) {
            row(a, 1).findViewById(id).performClick();
            assertEquals("共 1 張，合計 20 元", text(a, R.id.history_top_subtotal));
            assertEquals("AB-00000002", ((TextView) row(a, 0).findViewById(R.id.invoice_invnum)).getText().toString());
            row(a, 0).findViewById(id).performClick();
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }

    // J12: leaving the history tab and coming back leaves one list watching the invoice table.
    @Test public void oneObserverAfterTabSwitches() {
        MainNavActivity a = start();
        // Two round trips to another tab and back; each return must not add a second observer of
        // the invoice table.
        for (int i = 0; i < 2; i++) {
            a.bottomNav.setSelectedItemId(R.id.navigation_kuji);
            idle();
            a.bottomNav.setSelectedItemId(R.id.navigation_history);
            idle();
        }
        assertEquals(1, shadowOf(a.getContentResolver()).getContentObservers(ProviderUris.invoiceUri).size());
    }

    // J15 and J16: a row opens its detail screen; a long press deletes a paper invoice after yes, a carrier one cannot be deleted.
    @Test public void rowTapAndLongPress() {
        String now = InvoiceFormatter.currentPeriod();
        InvoiceStore.insertInvoice(entry("AB00000001", now + "02", "", 100, "shop"));
        InvoiceStore.insertInvoice(entry("AB00000002", now + "01", "/ABC1234", 20, "mart"));
        MainNavActivity a = start();
        // Row 0 is the paper invoice from the 2nd and opens the invoice detail with its random
        // number; row 1, the carrier invoice, opens the carrier detail with its card number.
        row(a, 0).performClick();
        Intent paper = shadowOf(a).getNextStartedActivity();
        assertEquals(InvoiceDetailActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("1234", paper.getStringExtra("INV_RAND_NUM"));
        row(a, 1).performClick();
        Intent carrier = shadowOf(a).getNextStartedActivity();
        assertEquals(CarrierDetailActivity.class.getName(), carrier.getComponent().getClassName());
        assertEquals("/ABC1234", carrier.getStringExtra("INV_CARDNO"));

        // The carrier row gets only a notice, which its neutral button closes.
        row(a, 1).performLongClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("載具發票無法刪除", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        row(a, 0).performLongClick();
        idle();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Yes on the paper row's question deletes it, leaving one invoice in both the store and
        // the list.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, InvoiceStore.getInvoicesByPeriod(now).size());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerview_list)).getAdapter().getItemCount());
    }

    // J16: the delete question still shows, and deletes, after the activity is recreated (e.g. a rotation).
    @Test public void deleteQuestionSurvivesRecreation() {
        String now = InvoiceFormatter.currentPeriod();
        InvoiceStore.insertInvoice(entry("AB00000001", now + "02", "", 100, "shop"));
        ActivityController<MainNavActivity> c = Robolectric.buildActivity(MainNavActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()))
                .setup().visible();
        idle();
        row(c.get(), 0).performLongClick();
        idle();
        // Recreates the activity while the delete question is open; the latest dialog must still
        // be showing and its yes must still delete.
        c.recreate();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, InvoiceStore.getInvoicesByPeriod(now).size());
    }

    // J17: "check lotto" checks every stored period against its winning list, lists the winners and opens LottoActivity.
    @Test public void checkLottoListsWinners() throws Exception {
        String now = InvoiceFormatter.currentPeriod();
        // Four months before the current period, wrapping into the previous year: for "11302", m =
        // 2 - 4 = -2, so the year becomes 112 and the month -2 + 12 = 10.
        int y = Integer.parseInt(now.substring(0, 3)), m = Integer.parseInt(now.substring(3)) - 4;
        String past = (m <= 0 ? y - 1 : y) + InvoiceFormatter.formatMonth(m <= 0 ? m + 12 : m);
        JSONObject list = new JSONObject().put("invoYm", past).put("superPrizeNo", "11111111").put("spcPrizeNo", "22222222")
                .put("firstPrizeNo1", "12345678").put("firstPrizeNo2", "33333333").put("firstPrizeNo3", "44444444");
        // Every prize amount is 200; firstPrizeNo1 equals AB12345678's digits, while AB00000002
        // matches no number.
        for (String k : new String[] {"super", "spc", "first", "second", "third", "fourth", "fifth", "sixth"}) list.put(k + "PrizeAmt", 200);
        ContentValues cv = new ContentValues();
        cv.put("_INVYM", past);
        cv.put("_JSONRESULT", list.toString());
        // Stores the winning list under that period in the prize table through the provider.
        RuntimeEnvironment.getApplication().getContentResolver().insert(ProviderUris.prizeListUri, cv);
        InvoiceStore.insertInvoice(entry("AB12345678", past + "01", "", 10, "shop"));
        InvoiceStore.insertInvoice(entry("AB00000002", past + "01", "", 20, "shop"));
        MainNavActivity a = start();

        shadowOf(a).clickMenuItem(R.id.menu_btn_check_lotto);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        String message = ((TextView) d.findViewById(R.id.txtMessage)).getText().toString();
        assertTrue(message, message.contains("中獎張數： 1") && message.contains("AB12345678") && !message.contains("AB00000002"));
        // The check writes lottoStatus back: 100 for the winner and 0 for the other.
        assertEquals(100, InvoiceStore.getInvoiceByNumAndDate("AB12345678", past + "01").invoice.lottoStatus);
        assertEquals(0, InvoiceStore.getInvoiceByNumAndDate("AB00000002", past + "01").invoice.lottoStatus);
        d.findViewById(R.id.btnDoAction).performClick();
        assertEquals(LottoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // J19 and J20: the current banner of banner_ads shows as the second row and its tap opens the link;
    // scrolling down hides the bottom navigation until the list rests.
    @Test public void bannerRowAndScrolling() throws Exception {
        // Encodes a 40 by 10 bitmap as PNG bytes for the banner's image.
        Bitmap picture = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        BannerAdDao dao = (BannerAdDao) new fn1(RuntimeEnvironment.getApplication(), 0).a;
        long t = System.currentTimeMillis();
        // The banner runs from one minute before now to one minute after; get() waits for the
        // insert on the database executor before the activity loads.
        AppDatabase.databaseExecutor.submit(() -> dao.insert(new BannerAd("b1", t - 60000, t + 60000, 1, "http://127.0.0.1:1/ad", "", png.toByteArray()))).get();
        String now = InvoiceFormatter.currentPeriod();
        // Thirty invoices, AB00000010 to AB00000039, make the list long enough to scroll.
        for (int i = 10; i < 40; i++) InvoiceStore.insertInvoice(entry("AB000000" + i, now + "01", "", i, "shop"));
        MainNavActivity a = start();

        View banner = row(a, 1).findViewById(R.id.invoice_list_banner_ad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Row 1 is the banner row: the banner view is visible and the invoice number is hidden.
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.invoice_invnum).getVisibility());
        banner.performClick();
        assertEquals("http://127.0.0.1:1/ad", shadowOf(a).getNextStartedActivity().getDataString());

        RecyclerView list = a.findViewById(R.id.recyclerview_list);
        // A finger moving up from y 1500 to 1000 scrolls the list down, which hides the bottom
        // navigation; lifting the finger lets the list rest and shows it again.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, 500, 1200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        assertEquals(View.GONE, a.bottomNav.getVisibility());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 500, 1000, 0));
        assertEquals(View.VISIBLE, a.bottomNav.getVisibility());
        // the banner database outlives the test: end the banner's time
        AppDatabase.databaseExecutor.submit(() -> dao.insert(new BannerAd("b1", 0, 0, 1, null, null, null))).get();
    }
}
