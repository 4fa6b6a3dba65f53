/*
 * Robolectric tests that run LottoActivity against a local SyncServer and the shared PrizeCache
 * singleton. setUp points the "server.sync" property at the running server, empties the cache and
 * takes the candidate periods, so a test must save winning lists before open() for the pages to
 * show them. The tests then check the prize pages, the three-digit check as keys are typed, a menu
 * refresh that fetches and stores a list, and the close dialog with its interstitial ad.
 */
package tw.com.quaderix.invoice.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.coroutine.InvoiceFormatter;
import app.promo.PromoManager;
import com.google.android.gms.ads.LoadAdError;

import event.JsonResponse;
import invoice.prize.LottoAdLoadCallback;
import invoice.prize.PrizeCache;
import stubs.server.FormServer;
import stubs.server.SyncServer;
import tw.com.quaderix.invoice.R;

@RunWith(RobolectricTestRunner.class)
public class LottoActivityTest {
    /**
     * Shared by save and setWinningList, so expected results follow from these values: "678" ends
     * the first prize 12345678, "333" ends the special prize 22223333, and "321" is the sixth
     * prize.
     */
    static final String[] SPECIAL = {"22223333"}, FIRST = {"12345678", "44445555", "66667777"}, SIXTH = {"321"};
    final SyncServer sync = new SyncServer();
    String[] periods;

    @Before public void setUp() throws Exception {
        // Port 0 leaves the choice of port to the server, and the property carries the resulting
        // URL before any activity opens.
        System.setProperty("server.sync", sync.start(0).url());
        // Nulling the static instance keeps lists saved by an earlier test out of this one; the
        // refresh test does the same to force a read back from storage.
        PrizeCache.instance = null;
        // Index 0 is expected on the first page and index 1 on the second.
        periods = PrizeCache.getCandidatePeriods();
    }

    @After public void tearDown() {
        sync.stop();
    }

    /** A winning list as the subscribers of the sync server's reply hand it to the cache. */
    static void save(String period, String superNo) {
        // Only the super number differs per period, so it is what tells the pages apart.
        PrizeCache.getInstance().saveResult(new JsonResponse(FormServer.winningList(period, superNo, SPECIAL, FIRST, SIXTH)));
    }

    static LottoActivity open() {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs posted work so the pages exist before the asserts.
        LottoActivity a = Robolectric.buildActivity(LottoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Appending one character at a time fires the field's text listener per keystroke, which lets
     * the tests feed a non-digit and a fourth digit.
     */
    static void type(LottoActivity a, String keys) {
        for (char c : keys.toCharArray()) {
            ((EditText) a.findViewById(R.id.key3)).append(String.valueOf(c));
        }
    }

    /**
     * Two saved periods give two pager pages and two indicator children.
     */
    @Test public void pagesShowTheTwoLatestPeriods() {
        save(periods[0], "11112222");
        save(periods[1], "99998888");
        LottoActivity a = open();
        assertEquals(2, a.pagerAdapter.getCount());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.indicator)).getChildCount());
        View page = a.viewPager.getChildAt(0);
        assertEquals(InvoiceFormatter.formatPeriod(periods[0]), text(page, R.id.prize_invperiod));
        assertEquals("11112222", text(page, R.id.prize_super_number1));
        assertEquals("22223333", text(page, R.id.prize_special_number1));
        assertEquals("321", text(page, R.id.prize_200_number1));
        Spanned first = (Spanned) ((TextView) page.findViewById(R.id.prize_first_number1)).getText();
        assertEquals("12345678", first.toString());
        // The red span covers characters 5 to 8 of "12345678", the last three digits, "678".
        ForegroundColorSpan red = first.getSpans(0, 8, ForegroundColorSpan.class)[0];
        assertEquals(5, first.getSpanStart(red));
        assertEquals(8, first.getSpanEnd(red));
        assertEquals("99998888", text(a.viewPager.getChildAt(1), R.id.prize_super_number1));

        // The title follows the current page once a key is typed, so after switching to page 1 it
        // shows the second period.
        a.viewPager.setCurrentItem(1);
        type(a, "6");
        assertEquals(InvoiceFormatter.formatPeriod(periods[1]), a.getTitle().toString());
    }

    /**
     * "678" equals the last three digits of the first prize 12345678, so the result is a win
     * naming that number.
     */
    @Test public void threeDigitsOfAFirstPrizeMayWin() {
        save(periods[0], "11112222");
        LottoActivity a = open();
        View v = a.getWindow().getDecorView();
        type(a, "678");
        assertEquals(View.VISIBLE, a.findViewById(R.id.key3_result_container).getVisibility());
        assertEquals(a.getString(R.string.key3_result_win), text(v, R.id.key3_result_text));
        assertEquals(a.getString(R.string.key3_desc_win), text(v, R.id.key3_result_desc));
        assertEquals("12345678", text(v, R.id.key3_result_number));
    }

    /**
     * "333" ends the special prize, giving a chance; a fourth "3" restarts the field as "3";
     * adding "21" makes "321", the sixth prize; then "0" restarts it, "x" is dropped and "00"
     * completes "000", which matches nothing and blanks the number.
     */
    @Test public void chanceSixthLoseFourthDigitAndNonDigit() {
        save(periods[0], "11112222");
        LottoActivity a = open();
        View v = a.getWindow().getDecorView();
        type(a, "333");
        assertEquals(a.getString(R.string.key3_result_chance), text(v, R.id.key3_result_text));
        assertEquals("22223333", text(v, R.id.key3_result_number));
        type(a, "3");
        assertEquals("3", text(v, R.id.key3));
        type(a, "21");
        assertEquals(a.getString(R.string.key3_desc_win_200), text(v, R.id.key3_result_desc));
        type(a, "0x00");
        assertEquals("000", text(v, R.id.key3));
        assertEquals(a.getString(R.string.key3_result_lose), text(v, R.id.key3_result_text));
        assertEquals("", text(v, R.id.key3_result_number));
    }

    /**
     * The server reply is set after the activity opens, so the super number 55556666 can only come
     * from the refresh.
     */
    @Test public void refreshFetchesStoresAndShowsThePagesList() throws Exception {
        LottoActivity a = open();
        sync.setWinningList(periods[0], "55556666", SPECIAL, FIRST, SIXTH);
        shadowOf(a).clickMenuItem(R.id.btn_refresh_lotto);
        assertEquals(a.getString(R.string.lotto_alert_refresh_list), ShadowToast.getTextOfLatestToast());
        // Polls up to 300 times at 10 ms, about 3 seconds, idling the main looper each pass so
        // results posted back by the fetch are handled.
        for (int i = 0; i < 300 && !PrizeCache.isCached(periods[0]); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains(InvoiceFormatter.formatPeriod(periods[0])));
        assertTrue(PromoManager.getJsonByInvoYm(periods[0]).contains("55556666"));

        PrizeCache.instance = null; // reopened in a new process: read from storage
        assertEquals("55556666", text(open().viewPager.getChildAt(0), R.id.prize_super_number1));
    }

    /**
     * The dialog is taken from ShadowDialog, so if closing shows none, the previously shown dialog
     * comes back.
     */
    static AlertDialog close(LottoActivity a) {
        shadowOf(a).clickMenuItem(R.id.btn_close_lotto);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passes when any message logged under the "FlurryAgent" tag starts with the event name.
     */
    static boolean logged(String event) {
        return ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.startsWith(event));
    }

    @Test public void closeOffersTheLoadedInterstitial() {
        LottoActivity a = open();
        AlertDialog dialog = close(a);
        assertTrue(dialog.isShowing());
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(logged("AD_CLICK"));
        assertTrue(a.isFinishing());
    }

    /**
     * After onAdFailedToLoad, closing b finishes at once; close(b) still returns the dialog from
     * a, which shows that no new dialog appeared.
     */
    @Test public void closeSkipsTheAdOrClosesWithoutOne() {
        LottoActivity a = open();
        AlertDialog dialog = close(a);
        tap(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(logged("AD_SKIPPED"));
        assertTrue(a.isFinishing());

        LottoActivity b = open();
        new LottoAdLoadCallback(b).onAdFailedToLoad(new LoadAdError());
        assertEquals(dialog, close(b)); // no new dialog
        assertTrue(b.isFinishing());
        assertFalse(logged("AD_CLICK"));
    }
}
