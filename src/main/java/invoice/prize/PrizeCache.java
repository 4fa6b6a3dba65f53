/*
 * Keeps the winning numbers of each invoice period in a static map and checks invoice numbers
 * against them. A period is five digits: the ROC year (Gregorian year minus 1911) followed by a
 * two-digit month. The constructor loads saved JSON rows from the content provider into the map
 * through parseResult. It then asks InvoiceApi for announced candidate periods and stored periods
 * that are still missing. saveResult takes an API response, caches it, stores it if needed and
 * starts a RefreshTask, while checkPrize reads the map or falls back to PromoManager's JSON. The
 * static methods that use cache need an instance to have been built first, since only the
 * constructor creates the map.
 */
package invoice.prize;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.ln;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.invoice.data.InvoiceStore;
import app.coroutine.InvoiceFormatter;
import logging.AppLogger;
import app.invoice.net.InvoiceApi;
import app.promo.PromoManager;
import app.provider.ProviderUris;
import event.JsonResponse;
import app.ads.PrizeResult;
import task.RefreshTask;
import tw.com.quaderix.invoice.InvoiceApplication;

public final class PrizeCache {
    /**
     * Set by getInstance on its first call only; the public constructor does not assign it.
     */
    public static PrizeCache instance;

    // invoice period -> LottoResult
    public static HashMap cache;
    // invoice number -> Invoice, filled by the RefreshTask checks of a period, also on saveResult's
    // executor while a dialog reads it
    public final ConcurrentHashMap results;

    /**
     * Builds the one instance lazily under the class lock, so concurrent first calls construct it
     * once. That first call also runs the constructor's provider load and network requests.
     */
    public static synchronized PrizeCache getInstance() {
        if (instance == null) {
            instance = new PrizeCache();  // single instance
        }
        return instance;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Refusing to clone keeps copies from being made outside getInstance.
        throw new CloneNotSupportedException();
    }

    public PrizeCache() {
        // The static map is replaced on every construction, so any entries added before are
        // dropped.
        cache = new HashMap();
        results = new ConcurrentHashMap();
        Cursor c = null;
        ArrayList<String> al = new ArrayList<String>();

        // A failed query, whether an exception or an Error, is only printed. c then stays null and
        // construction carries on with an empty list.
        try {
            c = InvoiceApplication.getInstance().getContentResolver().query(
                    ProviderUris.prizeListUri,
                    null,
                    null,
                    null,
                    "_INVYM desc"
            );
        } catch (Exception ex) {
            System.out.println("Exception in getAllLists: " + ex.getMessage());
        } catch (Error er) {
            System.out.println("Error in getAllLists: " + er.getMessage());
        }

        // Collects _JSONRESULT from every row, newest period first because of the "_INVYM desc"
        // sort order.
        if (c != null && c.moveToFirst()) {
            while (!c.isAfterLast()) {
                al.add(c.getString(c.getColumnIndex("_JSONRESULT")));
                c.moveToNext();
            }
        }

        if (c != null) {
            c.close();
        }

        String[] candidatePeriod = getCandidatePeriods();
        for (int i = 0; i < al.size(); i++) {
            if (!TextUtils.isEmpty(al.get(i))) {
                try {
                    // The entry is keyed by the invoYm inside the JSON, not by the row's _INVYM.
                    // Rows that fail to parse or lack a required key are skipped, and a later row
                    // with the same period overwrites an earlier one.
                    LottoResult r = parseResult(new JSONObject(al.get(i)));
                    if (null != r) {
                        cache.put(r.period, r);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Runs after the load so that periods just read from storage are not requested again.
        requestMissing(candidatePeriod);
        requestStoredPeriods();
    }

    /**
     * Calls uploadInvoiceMonth for each period that is neither cached nor still waiting for its
     * announcement. For example, on 2024-03-26 with nothing cached, both "11302" and "11212" are
     * requested.
     */
    public static void requestMissing(String[] candidatePeriod) {
        for (int i = 0; i < candidatePeriod.length; i++) {
            if (!isCached(candidatePeriod[i]) && isPrizeAnnounced(candidatePeriod[i])) {
                InvoiceApi.getInstance().uploadInvoiceMonth(candidatePeriod[i]);
            }
        }
    }

    /**
     * Requests the lists of the announced periods and of the stored periods that are not cached.
     */
    public final void fetchPrizeList() {
        requestMissing(getCandidatePeriods());
        requestStoredPeriods();
    }

    /**
     * Does the same as requestMissing over every period InvoiceStore returns, so invoices kept
     * from older periods also get their lists. Nothing is requested when no period is stored.
     */
    public static void requestStoredPeriods() {
        ArrayList<String> storedPeriods = InvoiceStore.getAllInvoicePeriods();
        int remainCount = storedPeriods.size();
        String[] sp = new String[remainCount];
        for (int i = 0; i < remainCount; i++) {
            sp[i] = storedPeriods.get(i);
        }
        if (remainCount > 0) {
            requestMissing(sp);
        }
    }

    /**
     * Builds "start ~ end" dates for a period. The start is the 6th day two months after the
     * period's month, and the end comes from getEndCalendar. For example, "11302" gives year
     * 113+1911=2024, start month 4 and so 2024/4/6, with end 2024/7/5.
     */
    public static String getPeriodRange(String period) {
        Calendar sCal = null;
        // Only a five-digit period gets parsed.
        if (period.length() == 5 && TextUtils.isDigitsOnly(period)) {
            int year = Integer.parseInt(period.substring(0, 3)) + 1911;
            int month = Integer.parseInt(period.substring(3));
            int startMonth = 0;
            // Month 12 wraps to February of the next year, so "11212" starts on 2024/2/6.
            if (month == 12) {
                startMonth = 2;
                year++;
            } else {
                startMonth = month + 2;
            }

            sCal = Calendar.getInstance();
            // Calendar months are zero-based, hence the minus one.
            sCal.set(year, startMonth - 1, 6, 0, 0, 0);
        }

        Calendar eCal = getEndCalendar(period);
        // The month is shifted back to 1-based with no zero padding, so April shows as 4.
        String sDate = sCal.get(Calendar.YEAR) + "/" + (sCal.get(Calendar.MONTH) + 1) + "/" + sCal.get(Calendar.DAY_OF_MONTH);
        String eDate = eCal.get(Calendar.YEAR) + "/" + (eCal.get(Calendar.MONTH) + 1) + "/" + eCal.get(Calendar.DAY_OF_MONTH);
        return ln.s(sDate, " ~ ", eDate);
    }

    /**
     * The end is 23:59:59 on the 5th day, five months after the period's month. Anything that is
     * not exactly five digits gives null. For example, "11306" ends on 2024/11/5 23:59:59.
     */
    public static Calendar getEndCalendar(String period) {
        Calendar calEnd = null;

        if (period.length() == 5 && TextUtils.isDigitsOnly(period)) {
            int year = Integer.parseInt(period.substring(0, 3)) + 1911;
            int month = Integer.parseInt(period.substring(3));
            int endMonth = 0;
            // Months 8, 10 and 12 roll into the next year: 8 goes to January, 10 to March and 12
            // to May. For example, "11212" ends on 2024/5/5.
            switch (month) {
                case 8:
                    year = year + 1;
                    endMonth = 1;
                    break;
                case 10:
                    year = year + 1;
                    endMonth = 3;
                    break;
                case 12:
                    year = year + 1;
                    endMonth = 5;
                    break;
                default:
                    endMonth = month + 5;
                    break;
            }

            calEnd = Calendar.getInstance();
            calEnd.set(year, endMonth - 1, 5, 23, 59, 59);
        }
        return calEnd;
    }

    /**
     * Returns the two latest periods whose numbers have been announced (on the 25th of the
     * following odd month), newest first. For example, 2024-03-26 gives year 113; case 3 with day
     * ≥ 25 yields "11302" and "11212", while 2024-03-10 yields "11212" and "11210".
     */
    public static String[] getCandidatePeriods() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String[] s = new String[2];
        String[] period = new String[2];
        year = year - 1911;
        switch (month) {
            // Before January 25 the previous year's October and August periods are the latest
            // announced. From the 25th the December period joins, and both periods belong to the
            // previous ROC year.
            case 1:
                if (day >= 25) {
                    period[0] = "12";
                    period[1] = "10";
                } else {
                    period[0] = "10";
                    period[1] = "08";
                }
                s[0] = s[1] = String.valueOf(year - 1);
                break;
            case 2:
                period[0] = "12";
                period[1] = "10";
                s[0] = s[1] = String.valueOf(year - 1);
                break;
            // From March 25 the current year's February period is announced, so the pair spans two
            // years.
            case 3:
                if (day >= 25) {
                    period[0] = "02";
                    period[1] = "12";
                    s[0] = String.valueOf(year);
                    s[1] = String.valueOf(year - 1);
                } else {
                    period[0] = "12";
                    period[1] = "10";
                    s[0] = s[1] = String.valueOf(year - 1);
                }
                break;
            case 4:
                period[0] = "02";
                period[1] = "12";
                s[0] = String.valueOf(year);
                s[1] = String.valueOf(year - 1);
                break;
            // On and after May 25 the April period (month-1) is paired with February (month-3).
            // Before that the pair is February and the previous December.
            case 5:
                if (day >= 25) {
                    period[0] = InvoiceFormatter.formatMonth(month - 1);
                    period[1] = InvoiceFormatter.formatMonth(month - 3);
                    s[0] = s[1] = String.valueOf(year);
                } else {
                    period[0] = InvoiceFormatter.formatMonth(month - 3);
                    period[1] = "12";
                    s[0] = String.valueOf(year);
                    s[1] = String.valueOf(year - 1);
                }
                break;
            // Even months bring no announcement, so the periods two and four months back are
            // current. For example, June gives 04 and 02 of the same year.
            case 6:
            case 8:
            case 10:
            case 12:
                period[0] = InvoiceFormatter.formatMonth(month - 2);
                period[1] = InvoiceFormatter.formatMonth(month - 4);
                s[0] = s[1] = String.valueOf(year);
                break;
            // In odd months before the 25th the periods three and five months back are used; from
            // the 25th the previous month's period takes the lead. For example, July 10 gives 04
            // and 02, and July 26 gives 06 and 04.
            case 7:
            case 9:
            case 11:
                if (day >= 25) {
                    period[0] = InvoiceFormatter.formatMonth(month - 1);
                    period[1] = InvoiceFormatter.formatMonth(month - 3);
                } else {
                    period[0] = InvoiceFormatter.formatMonth(month - 3);
                    period[1] = InvoiceFormatter.formatMonth(month - 5);
                }
                s[0] = s[1] = String.valueOf(year);
                break;
        }
        AppLogger.log(">>>>" + s[0] + period[0] + " " + s[1] + period[1]);
        // The year and month strings are joined directly, so each month part must already be two
        // characters, as the hard-coded ones are.
        return new String[]{s[0] + period[0], s[1] + period[1]};
    }

    public static HashMap getCache() {
        return cache;
    }

    /**
     * True for codes that are not a prize: 0 and the negative states.
     */
    public static boolean isExcluded(int prizeCode) {
        // The -1 and -3 codes from checkPrize count as excluded here.
        return prizeCode < 1;
    }

    public static boolean isCached(String period) {
        // Keys are the invoYm strings taken from the parsed JSON.
        return (cache.get(period) != null);
    }

    /**
     * True once the clock passes getEndCalendar's end. For example, "11302" expires after 2024/7/5
     * 23:59:59.
     */
    public static boolean isExpired(String period) {
        Calendar calEnd = getEndCalendar(period);
        Date today = Calendar.getInstance().getTime();
        return today.after(calEnd.getTime());
    }

    /**
     * A period is announced at local midnight on the 25th of the month after its own, and only a
     * time strictly later counts. A malformed period keeps -1 and is never announced. For example,
     * "11212" is announced at 2024/1/25 00:00.
     */
    public static boolean isPrizeAnnounced(String period) {
        long announceTime = -1;

        if (period.length() == 5 && TextUtils.isDigitsOnly(period)) {
            int year = Integer.parseInt(period.substring(0, 3)) + 1911;
            int month = Integer.parseInt(period.substring(3));

            int announceMonth = 0;
            // The December period is announced in January of the next year.
            if (month == 12) {
                year = year + 1;
                announceMonth = 1;
            } else {
                announceMonth = month + 1;
            }

            Calendar calAnnounce = Calendar.getInstance();
            // Every field down to MILLISECOND is set so the timestamp is exactly midnight.
            calAnnounce.set(Calendar.YEAR, year);
            calAnnounce.set(Calendar.MONTH, announceMonth - 1);
            calAnnounce.set(Calendar.DAY_OF_MONTH, 25);
            calAnnounce.set(Calendar.HOUR_OF_DAY, 0);
            calAnnounce.set(Calendar.MINUTE, 0);
            calAnnounce.set(Calendar.SECOND, 0);
            calAnnounce.set(Calendar.MILLISECOND, 0);
            AppLogger.log("invPeriod:" + period + " announce date:" + year + "/" + announceMonth + "/25  ms:" + calAnnounce.getTimeInMillis());
            announceTime = calAnnounce.getTimeInMillis();
        }

        AppLogger.log("announceTime:" + announceTime);
        AppLogger.log("now:" + System.currentTimeMillis());
        boolean announced = (announceTime != -1 && System.currentTimeMillis() > announceTime);
        AppLogger.log("isPrizeAnnounced:" + period + " " + announced);
        return announced;
    }

    /**
     * Codes returned: -1 means not yet announced, -3 means announced but no list is available or
     * invNo is empty, 777 is the super prize, 888 the special prize, 100 to 600 the first to sixth
     * prizes, and 0 no prize. The code is passed twice, next to the amount.
     */
    public static PrizeResult checkPrize(String period, String invNo) {
        if (!isPrizeAnnounced(period)) {
            return new PrizeResult(-1, 0, 0, 5);
        }
        LottoResult result = (LottoResult) cache.get(period);

        // If the period is not cached, this falls back to the JSON PromoManager keeps for it and
        // caches that when it parses, so later checks skip this step.
        if (result == null) {
            String jsonStr = PromoManager.getJsonByInvoYm(period);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    result = parseResult(json);
                    if (null != result) {
                        cache.put(period, result);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (result == null && !isPrizeAnnounced(period)) {
            return new PrizeResult(-1, 0, 0, 5);
        }
        // Announced but with no list in memory or storage; the list only arrives later through
        // requestMissing and saveResult.
        if (result == null && isPrizeAnnounced(period)) {
            return new PrizeResult(-3, 0, 0, 5);
        }

        // checked in order: super prize, special prize, first prize, then 2nd to 6th prize
        if (result != null && !TextUtils.isEmpty(invNo)) {
            AppLogger.log("checking lotto result for invPeriod:" + period);
            // Drops the first two characters and compares the rest. For example, "AB12345678"
            // becomes "12345678".
            String prize = invNo.substring(2);
            // The super and special prizes need the whole remainder to match exactly, and they are
            // checked before the first prize.
            if (prize.equals(result.superPrizeNo)) {
                return new PrizeResult(777, 777, result.superPrizeAmt, 5);
            }

            final ArrayList spcPrizes = result.spcPrizeNos;
            for (int spcCount = 0; spcCount < spcPrizes.size(); spcCount++) {
                if (prize.equals(spcPrizes.get(spcCount))) {
                    return new PrizeResult(888, 888, result.spcPrizeAmt, 5);
                }
            }

            final ArrayList firstPrizes = result.firstPrizeNos;
            for (int firstPrizeCount = 0; firstPrizeCount < firstPrizes.size(); firstPrizeCount++) {
                if (prize.equals(firstPrizes.get(firstPrizeCount))) {
                    return new PrizeResult(100, 100, result.firstPrizeAmt, 5);
                }
            }
            // The second to sixth prizes compare ever shorter tails (7, 6, 5, 4, then 3
            // characters) with the same-length tail of each first-prize number. Checking the
            // longest tail first gives a number its highest matching prize. For example, with
            // first prize "12345678" and remainder "99345678", the 7-character tails "9345678" and
            // "2345678" differ, but "345678" matches, giving 300.
            final String ss = prize.substring(1);
            for (int i = 0; i < firstPrizes.size(); i++) {
                if (ss.equals(((String) firstPrizes.get(i)).substring(1))) {
                    return new PrizeResult(200, 200, result.secondPrizeAmt, 5);
                }
            }
            final String sss = ss.substring(1);
            for (int i = 0; i < firstPrizes.size(); i++) {
                if (sss.equals(((String) firstPrizes.get(i)).substring(2))) {
                    return new PrizeResult(300, 300, result.thirdPrizeAmt, 5);
                }
            }
            final String ssss = sss.substring(1);
            for (int i = 0; i < firstPrizes.size(); i++) {
                if (ssss.equals(((String) firstPrizes.get(i)).substring(3))) {
                    return new PrizeResult(400, 400, result.fourthPrizeAmt, 5);
                }
            }
            final String sssss = ssss.substring(1);
            for (int i = 0; i < firstPrizes.size(); i++) {
                if (sssss.equals(((String) firstPrizes.get(i)).substring(4))) {
                    return new PrizeResult(500, 500, result.fifthPrizeAmt, 5);
                }
            }
            final String ssssss = sssss.substring(1);
            for (int i = 0; i < firstPrizes.size(); i++) {
                if (ssssss.equals(((String) firstPrizes.get(i)).substring(5))) {
                    return new PrizeResult(600, 600, result.sixthPrizeAmt, 5);
                }
            }

            // The extra sixth-prize numbers are compared whole against the last three characters.
            // This happens after the first-prize tails and pays the same code and sixth amount.
            final ArrayList sixthPrizes = result.sixthPrizeNos;
            for (int sixthPrizeCount = 0; sixthPrizeCount < sixthPrizes.size(); sixthPrizeCount++) {
                if (ssssss.equals(sixthPrizes.get(sixthPrizeCount))) {
                    return new PrizeResult(600, 600, result.sixthPrizeAmt, 5);
                }
            }
            // No tier matched.
            return new PrizeResult(0, 0, 0, 5);
        }
        // Reached only when invNo is empty, because both null-result cases returned earlier.
        return new PrizeResult(-3, 0, 0, 5);
    }

    /**
     * Returns null when a required key cannot be read. Optional numbers that are missing or empty are left
     * out of their lists.
     */
    public static LottoResult parseResult(JSONObject json) {
        LottoResult result = null;
        try {
            // invoYm, superPrizeNo, spcPrizeNo, firstPrizeNo1 to 3 and all eight amounts are read
            // with getString or getInt. These throw JSONException when a key is missing, which
            // yields null. The other numbers go through getStringOrNull and TextUtils.isEmpty, so
            // null and "" are both dropped and the lists keep key order.
            String invPeriod = json.getString("invoYm");
            result = new LottoResult(invPeriod);

            ArrayList spcPrizes = new ArrayList();
            ArrayList firstPrizes = new ArrayList();
            ArrayList sixthPrizes = new ArrayList();
            result.superPrizeNo = json.getString("superPrizeNo");
            spcPrizes.add(json.getString("spcPrizeNo"));  // spc1
            String spc2 = InvoiceApi.getStringOrNull(json, "spcPrizeNo2");
            String spc3 = InvoiceApi.getStringOrNull(json, "spcPrizeNo3");
            if (!TextUtils.isEmpty(spc2)) {
                spcPrizes.add(spc2);
            }
            if (!TextUtils.isEmpty(spc3)) {
                spcPrizes.add(spc3);
            }
            result.spcPrizeNos = spcPrizes;

            firstPrizes.add(json.getString("firstPrizeNo1")); //1st1
            firstPrizes.add(json.getString("firstPrizeNo2")); //1st2
            firstPrizes.add(json.getString("firstPrizeNo3")); //1st3
            String first03 = InvoiceApi.getStringOrNull(json, "firstPrizeNo4");
            String first04 = InvoiceApi.getStringOrNull(json, "firstPrizeNo5");
            String first05 = InvoiceApi.getStringOrNull(json, "firstPrizeNo6");
            String first06 = InvoiceApi.getStringOrNull(json, "firstPrizeNo7");
            String first07 = InvoiceApi.getStringOrNull(json, "firstPrizeNo8");
            String first08 = InvoiceApi.getStringOrNull(json, "firstPrizeNo9");
            String first09 = InvoiceApi.getStringOrNull(json, "firstPrizeNo10");
            if (!TextUtils.isEmpty(first03)) {
                firstPrizes.add(first03);
            }
            if (!TextUtils.isEmpty(first04)) {
                firstPrizes.add(first04);
            }
            if (!TextUtils.isEmpty(first05)) {
                firstPrizes.add(first05);
            }
            if (!TextUtils.isEmpty(first06)) {
                firstPrizes.add(first06);
            }
            if (!TextUtils.isEmpty(first07)) {
                firstPrizes.add(first07);
            }
            if (!TextUtils.isEmpty(first08)) {
                firstPrizes.add(first08);
            }
            if (!TextUtils.isEmpty(first09)) {
                firstPrizes.add(first09);
            }
            // Holds 3 to 10 entries, and checkPrize's tail comparisons run over all of them.
            result.firstPrizeNos = firstPrizes;

            String sixth1 = InvoiceApi.getStringOrNull(json, "sixthPrizeNo1");
            String sixth2 = InvoiceApi.getStringOrNull(json, "sixthPrizeNo2");
            String sixth3 = InvoiceApi.getStringOrNull(json, "sixthPrizeNo3");
            String sixth4 = InvoiceApi.getStringOrNull(json, "sixthPrizeNo4");
            String sixth5 = InvoiceApi.getStringOrNull(json, "sixthPrizeNo5");
            String sixth6 = InvoiceApi.getStringOrNull(json, "sixthPrizeNo6");
            String sixth7 = InvoiceApi.getStringOrNull(json, "sixthPrizeNo7");
            String sixth8 = InvoiceApi.getStringOrNull(json, "sixthPrizeNo8");
            String sixth9 = InvoiceApi.getStringOrNull(json, "sixthPrizeNo9");
            String sixth10 = InvoiceApi.getStringOrNull(json, "sixthPrizeNo10");
            if (!TextUtils.isEmpty(sixth1)) {
                sixthPrizes.add(sixth1);
            }
            if (!TextUtils.isEmpty(sixth2)) {
                sixthPrizes.add(sixth2);
            }
            if (!TextUtils.isEmpty(sixth3)) {
                sixthPrizes.add(sixth3);
            }
            if (!TextUtils.isEmpty(sixth4)) {
                sixthPrizes.add(sixth4);
            }
            if (!TextUtils.isEmpty(sixth5)) {
                sixthPrizes.add(sixth5);
            }
            if (!TextUtils.isEmpty(sixth6)) {
                sixthPrizes.add(sixth6);
            }
            if (!TextUtils.isEmpty(sixth7)) {
                sixthPrizes.add(sixth7);
            }
            if (!TextUtils.isEmpty(sixth8)) {
                sixthPrizes.add(sixth8);
            }
            if (!TextUtils.isEmpty(sixth9)) {
                sixthPrizes.add(sixth9);
            }
            if (!TextUtils.isEmpty(sixth10)) {
                sixthPrizes.add(sixth10);
            }
            // The list may be empty when no sixthPrizeNo key has a value.
            result.sixthPrizeNos = sixthPrizes;

            result.superPrizeAmt = json.getInt("superPrizeAmt");
            result.spcPrizeAmt = json.getInt("spcPrizeAmt");
            result.firstPrizeAmt = json.getInt("firstPrizeAmt");
            result.secondPrizeAmt = json.getInt("secondPrizeAmt");
            result.thirdPrizeAmt = json.getInt("thirdPrizeAmt");
            result.fourthPrizeAmt = json.getInt("fourthPrizeAmt");
            result.fifthPrizeAmt = json.getInt("fifthPrizeAmt");
            result.sixthPrizeAmt = json.getInt("sixthPrizeAmt");

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Parses the response and stores only periods not seen before. It returns the parsed result
     * even when the period is already cached, without replacing the cached entry.
     */
    public final LottoResult saveResult(JsonResponse jr) {
        LottoResult result = null;
        String invPeriod = "";
        final JSONObject json = jr.json;
        result = parseResult(json);

        try {
            // If invoYm is missing, getString throws and the catch below returns null, because
            // parseResult has already failed in that case.
            invPeriod = json.getString("invoYm");
            // An existing entry wins, and the provider insert and RefreshTask are skipped for it.
            if (cache.get(invPeriod) != null) {
                return result;
            }
            // When parsing fails, nothing is cached, stored or refreshed.
            if (result == null) {
                return result;
            }
            cache.put(invPeriod, result);
            String s = json.toString();

            // A row is inserted only when PromoManager returns null for the period.
            String jsonStr = PromoManager.getJsonByInvoYm(invPeriod);
            if (jsonStr == null) {
                try {
                    //save this data
                    ContentValues cv = new ContentValues();
                    cv.put("_INVYM", invPeriod);
                    cv.put("_JSONRESULT", s);
                    // An insert failure is only printed. The cache entry stays, so the period
                    // counts as cached for the rest of the process even if it was never saved.
                    InvoiceApplication.getInstance().getContentResolver().insert(ProviderUris.prizeListUri, cv);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (Error er) {
                    er.printStackTrace();
                }
            }

            final String period = result.period;
            // Each call gets a new single-thread executor to run RefreshTask(6, this, period).
            // Calling shutdown right away lets the queued task finish and then ends the thread.
            final ExecutorService es = Executors.newSingleThreadExecutor();
            es.execute(new RefreshTask(6, PrizeCache.this, period));
            es.shutdown();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }

}
