/*
 * Checks the prize lookup against winning lists built by the form server helper: each test saves a
 * list through saveResult, then asks checkPrize for a status and an amount per invoice number.
 * setUp drops the cached singleton and takes the two candidate periods, so every test starts from
 * an empty cache and uses periods the code itself treats as announced.
 */
package invoice.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.PrizeResult;
import app.coroutine.InvoiceFormatter;
import app.promo.PromoManager;
import event.JsonResponse;
import stubs.server.FormServer;

@RunWith(RobolectricTestRunner.class)
public class PrizeCacheTest {
    String[] periods;

    @Before public void setUp() {
        // The sync server is set to a local port where none of the test servers runs, so lookups
        // rest only on the lists the tests save.
        System.setProperty("server.sync", "http://127.0.0.1:1/");
        PrizeCache.instance = null;
        periods = PrizeCache.getCandidatePeriods();
    }

    /**
     * The list for a period has special number 11112222, grand number 33334444, three first-prize
     * numbers and the extra number 321; every tier below is traced against these.
     */
    static JSONObject list(String period) {
        return FormServer.winningList(period, "11112222", new String[]{"33334444"},
                new String[]{"12345678", "55556666", "77778888"}, new String[]{"321"});
    }

    static String check(String period, String invNo) {
        PrizeResult r = PrizeCache.checkPrize(period, invNo);
        return r.status + "/" + r.amount;
    }

    @Test public void firstPrizeOfAnInvoice() {
        PrizeCache.getInstance().saveResult(new JsonResponse(list(periods[1])));
        PrizeResult r = PrizeCache.checkPrize(periods[1], "AB12345678");
        assertEquals(100, r.status);
        assertEquals(200000, r.amount);
    }

    @Test public void prizeCodesAndAmountsByTier() {
        PrizeCache.getInstance().saveResult(new JsonResponse(list(periods[0])));
        PrizeCache.getCache().clear(); // read back from the stored list
        // AB02345678 down to AB00000678 each share one fewer trailing digit with the first-prize
        // number 12345678, so the expected amounts fall from 40000 to 200; AB00000321 matches the
        // extra number 321 and gets the same 600/200 as a three-digit match.
        String[] invoices = {"AB11112222", "AB33334444", "AB02345678", "AB00345678", "AB00045678",
                "AB00005678", "AB00000678", "AB00000321", "AB99999999"};
        String[] expected = {"777/10000000", "888/2000000", "200/40000", "300/10000", "400/4000",
                "500/1000", "600/200", "600/200", "0/0"};
        for (int i = 0; i < invoices.length; i++) {
            assertEquals(invoices[i], expected[i], check(periods[0], invoices[i]));
        }
    }

    @Test public void notAnnouncedNoDataAndHalfFilledLists() throws Exception {
        assertEquals(-1, PrizeCache.checkPrize(InvoiceFormatter.nextPeriod(periods[0]), "AB12345678").status);
        assertEquals(-3, PrizeCache.checkPrize(periods[0], "AB12345678").status);

        JSONObject half = list(periods[0]);
        half.remove("firstPrizeAmt");
        assertNull(PrizeCache.parseResult(half));
        assertNull(PrizeCache.getInstance().saveResult(new JsonResponse(half)));
        assertFalse(PrizeCache.isCached(periods[0]));
        assertNull(PromoManager.getJsonByInvoYm(periods[0]));
        assertEquals(-3, PrizeCache.checkPrize(periods[0], "AB12345678").status);
    }

    @Test public void candidatesAreTheTwoLatestAnnouncedPeriods() {
        assertTrue(PrizeCache.isPrizeAnnounced(periods[0]));
        assertTrue(PrizeCache.isPrizeAnnounced(periods[1]));
        assertEquals(periods[0], InvoiceFormatter.nextPeriod(periods[1]));
        assertFalse(PrizeCache.isPrizeAnnounced(InvoiceFormatter.nextPeriod(periods[0])));
        assertTrue(PrizeCache.isPrizeAnnounced("11302"));
        // The expected ranges start on the 6th two months after the period's month and end on the
        // 5th three months later: 11212 is ROC year 112 (2023) month 12, giving 2024/2/6 ~
        // 2024/5/5.
        assertEquals("2024/4/6 ~ 2024/7/5", PrizeCache.getPeriodRange("11302"));
        assertEquals("2024/2/6 ~ 2024/5/5", PrizeCache.getPeriodRange("11212"));
    }
}
