/*
 * Chooses which promotion to show by reading promo rules and popup logs through the application's
 * content resolver, and also holds static helpers for SQL argument binding, local-to-UTC date
 * strings, version-string parsing and cached DAO lookup. selectPromo is the main path: it loads
 * the active rules, sorts them and walks them in order. It drops any rule shown too often today,
 * cancelled twice, popped up too recently or acted on within three days, then returns the first
 * one whose keywords match the given invoice, its detail lines or a stored invoice. The type
 * field, set at construction, decides what get and load return. Each query cursor is closed once
 * its rows are read.
 */
package app.promo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.customview.widget.c_2;

import app.ads.DynamiteVersionProvider;
import app.ads.PrizeLoader;
import app.ads.PrizeResult;
import app.ads.RecordComparator;
import app.coroutine.InvoiceFormatter;
import app.db.PromoDao;
import app.invoice.AdLifecycleHelper;
import app.inject.Initializer;
import model.Invoice;
import model.InvoiceDetail;
import logging.AppLogger;
import profile.ProfileWriter;
import app.provider.ProviderUris;
import app.ref.RefHolder;
import androidx.sqlite.db.SupportSQLiteProgram;
import app.strings.TextChecks;
import app.util.StringUtils;
import app.validation.Version;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.quaderix.invoice.InvoiceApplication;

/**
 * Implements three interfaces; the int type picks the branch taken in get and load and is the only
 * per-instance state that any method reads.
 */
public class PromoManager implements c_2, Initializer, PrizeLoader {

    public static PromoManager instance;
    /**
     * Branch selector read by get, where 13 returns a fixed string, and by load, where 15 takes
     * the selectVersion-first path; any other value gives the default branches.
     */
    public int type;

    /**
     * Stores the selector unchanged with no range check, so any int is accepted and unknown values
     * fall through to the default branches.
     */
    public PromoManager(int value) {
        this.type = value;
    }

    /**
     * Delegates with 19, a value neither switch names, so both get and load take their default
     * branches.
     */
    public PromoManager() {
        this(19);
    }

    /**
     * Binds each argument to the statement at its 1-based index.
     */
    public static void bindArgs(SupportSQLiteProgram statement, Object[] args) {
        // A null array binds nothing and leaves the statement as it was.
        if (args == null) {
            return;
        }
        // index is the 1-based SQLite parameter number and position the 0-based array slot; both
        // advance once per element, so args[0] binds to parameter 1, args[1] to parameter 2, and
        // so on.
        int index = 0;
        int length = args.length;
        int position = 0;
        while (position < length) {
            Object arg = args[position];
            position++;
            index++;
            if (arg == null) {
                statement.bindNull(index);
            } else if (arg instanceof byte[]) {
                statement.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float) {
                // Float has no binding of its own here and is widened to a double for bindDouble.
                statement.bindDouble(index, ((Number) arg).floatValue());
            } else if (arg instanceof Double) {
                statement.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Long) {
                statement.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof Integer) {
                // Integer, Short and Byte values are all widened to long for bindLong.
                statement.bindLong(index, ((Number) arg).intValue());
            } else if (arg instanceof Short) {
                statement.bindLong(index, ((Number) arg).shortValue());
            } else if (arg instanceof Byte) {
                statement.bindLong(index, ((Number) arg).byteValue());
            } else if (arg instanceof String) {
                statement.bindString(index, (String) arg);
            } else if (arg instanceof Boolean) {
                // Booleans are stored as the integer 1 for true and 0 for false.
                statement.bindLong(index, ((Boolean) arg).booleanValue() ? 1L : 0L);
            } else {
                // Any other type stops the loop with an exception; parameters bound before it stay
                // bound on the statement.
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
            }
        }
    }

    /**
     * Reads a yyyy-MM-dd HH:mm:ss string as wall time in the device's current zone and formats the
     * same instant in UTC, so in a zone eight hours ahead of UTC 08:00:00 becomes 00:00:00 of the
     * same day. On a parse failure the input comes back unchanged, still in local time.
     */
    public static String toUtcDateString(String dateString) {
        DateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone localZone = Calendar.getInstance().getTimeZone();
        TimeZone utcZone = TimeZone.getTimeZone("UTC");
        localFormat.setTimeZone(localZone);
        utcFormat.setTimeZone(utcZone);
        StringBuilder localLog = new StringBuilder();
        localLog.append("today local:");
        localLog.append(dateString);
        AppLogger.log(localLog.toString());
        try {
            // Unpadded fields such as those from getToday still parse under MM and dd, and
            // SimpleDateFormat's default lenient parsing rolls out-of-range values over instead of
            // failing.
            String format = utcFormat.format(localFormat.parse(dateString));
            StringBuilder utcLog = new StringBuilder();
            utcLog.append("today utc:");
            utcLog.append(format);
            AppLogger.log(utcLog.toString());
            return format;
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }
    }

    /**
     * Looks up the stored _JSONRESULT for one _INVYM value through the prize list URI; returns
     * null when the query fails, finds no row or finds more than one.
     */
    public static String getJsonByInvoYm(String invoYm) {
        String result = null;
        Cursor cursor;
        try {
            cursor = InvoiceApplication.getInstance().getContentResolver().query(ProviderUris.prizeListUri, null, "_INVYM= ?", new String[]{invoYm}, null);
        } catch (Exception e) {
            StringBuilder exceptionLog = new StringBuilder();
            exceptionLog.append("Exception in getListByInvoYm: ");
            exceptionLog.append(e.getMessage());
            AppLogger.log(exceptionLog.toString());
            cursor = null;
        } catch (Error e) {
            StringBuilder errorLog = new StringBuilder();
            errorLog.append("Error in getListByInvoYm: ");
            errorLog.append(e.getMessage());
            AppLogger.log(errorLog.toString());
            cursor = null;
        }
        // Requiring exactly one row means duplicate rows for the same period yield null rather
        // than an arbitrary pick.
        if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
            result = cursor.getString(cursor.getColumnIndex("_JSONRESULT"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Builds today's local date as year-month-day with month and day unpadded; Calendar field 2 is
     * the zero-based month, hence the +1, so the third month appends 3, not 03. Callers here
     * append a time and pass the result to toUtcDateString.
     */
    public static String getToday() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(1);
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");
        sb.append(month);
        sb.append("-");
        sb.append(day);
        return sb.toString();
    }

    /**
     * Returns the PromoDao cached in refHolder, replacing it with a new one on sqLiteDatabase when
     * the holder is empty or InvoiceFormatter.areEqual reports that the cached database differs;
     * the holder is updated in place, so callers sharing one holder share the dao.
     */
    public static PromoDao getDao(RefHolder refHolder, SQLiteDatabase sqLiteDatabase) {
        InvoiceFormatter.checkParameterIsNotNull(refHolder, "refHolder");
        InvoiceFormatter.checkParameterIsNotNull(sqLiteDatabase, "sqLiteDatabase");
        PromoDao promoDao = (PromoDao) refHolder.value;
        if (promoDao == null || !InvoiceFormatter.areEqual(promoDao.database, sqLiteDatabase)) {
            promoDao = new PromoDao(sqLiteDatabase);
            refHolder.value = promoDao;
        }
        return promoDao;
    }

    /**
     * Parses major.minor.patch with an optional -suffix into a Version, or returns null for null,
     * blank or non-matching input; "1.2.3-rc1" gives 1, 2, 3 and "rc1", while "1.2" fails because
     * both dot groups are required.
     */
    public static Version parseVersion(String str) {
        if (str == null || TextChecks.isBlank(str)) {
            return null;
        }
        // matches() must cover the whole string, so extra leading or trailing text, such as a v
        // prefix, yields null.
        Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(str);
        if (!matcher.matches()) {
            return null;
        }
        String majorGroup = matcher.group(1);
        Integer majorValue;
        if (majorGroup == null) {
            majorValue = null;
        } else {
            // Integer.parseInt throws NumberFormatException for a digit run beyond int range, such
            // as ten nines, and nothing here catches it.
            majorValue = Integer.parseInt(majorGroup);
        }
        if (majorValue == null) {
            return null;
        }
        int major = majorValue;
        String minorGroup = matcher.group(2);
        Integer minorValue;
        if (minorGroup == null) {
            minorValue = null;
        } else {
            minorValue = Integer.parseInt(minorGroup);
        }
        if (minorValue == null) {
            return null;
        }
        int minor = minorValue;
        String patchGroup = matcher.group(3);
        Integer patchValue;
        if (patchGroup == null) {
            patchValue = null;
        } else {
            patchValue = Integer.parseInt(patchGroup);
        }
        if (patchValue == null) {
            return null;
        }
        int patch = patchValue;
        String description;
        // A missing suffix becomes the empty string, so Version always receives a non-null
        // description.
        if (matcher.group(4) != null) {
            description = matcher.group(4);
        } else {
            description = "";
        }
        InvoiceFormatter.checkExpressionValue(description, "description");
        return new Version(major, minor, patch, description);
    }

    /**
     * Returns the first rule, in sorted order, that passes every frequency filter and whose
     * keywords match, or null when none does. invoice and the vector of InvoiceDetail lines
     * describe the current invoice; either may be null, and then only the stored invoices are
     * searched for a match.
     */
    public final RuleRecord selectPromo(Invoice invoice, Vector vector) {
        ArrayList arrayList = new ArrayList();
        String tag = AdLifecycleHelper.LINE_SEPARATOR;
        String[] promoArgs = new String[3];
        DateFormat nowFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nowFormat.setTimeZone(TimeZone.getDefault());
        // The current local time fills both date placeholders, so a rule is active when _STARTDATE
        // <= now <= _ENDDATE; the third argument excludes rules whose status is D.
        promoArgs[1] = promoArgs[0] = nowFormat.format(new Date());
        promoArgs[2] = "D";
        Cursor cursor;
        try {
            // Rows come back ordered by _PRIORITY descending but are sorted again below, so the
            // comparator decides the final order.
            cursor = InvoiceApplication.getInstance().getContentResolver().query(ProviderUris.promosUri, null, "? >= _STARTDATE and ? <= _ENDDATE and _BOARD <> 'StaticAD' and _STATUS <> ? ", promoArgs, "_PRIORITY desc");
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                RuleRecord promoInfo = new RuleRecord();
                promoInfo.ruleId = cursor.getString(cursor.getColumnIndex("_RULEID"));
                promoInfo.url = cursor.getString(cursor.getColumnIndex("_URL"));
                promoInfo.maxCount = cursor.getInt(cursor.getColumnIndex("_MAXCOUNT"));
                promoInfo.searchField = cursor.getString(cursor.getColumnIndex("_CLASS"));
                promoInfo.keywords = cursor.getString(cursor.getColumnIndex("_KEYWORDS"));
                promoInfo.startDate = cursor.getString(cursor.getColumnIndex("_STARTDATE"));
                promoInfo.endDate = cursor.getString(cursor.getColumnIndex("_ENDDATE"));
                promoInfo.prizeDate = cursor.getString(cursor.getColumnIndex("_PRIZEDATE"));
                cursor.getString(cursor.getColumnIndex("_UPDATEDATE"));
                promoInfo.title = cursor.getString(cursor.getColumnIndex("_TITLE"));
                promoInfo.description = cursor.getString(cursor.getColumnIndex("_DESCRIPTION"));
                promoInfo.imageUrl = cursor.getString(cursor.getColumnIndex("_IMAGEURL"));
                promoInfo.buttonText = cursor.getString(cursor.getColumnIndex("_BTNTITLE"));
                promoInfo.priority = cursor.getInt(cursor.getColumnIndex("_PRIORITY"));
                promoInfo.status = cursor.getString(cursor.getColumnIndex("_STATUS"));
                promoInfo.uploadStatus = cursor.getInt(cursor.getColumnIndex("_UPLOADSTATUS"));
                promoInfo.board = cursor.getString(cursor.getColumnIndex("_BOARD"));
                promoInfo.companyIds = cursor.getString(cursor.getColumnIndex("_COMPANY_IDS"));
                promoInfo.sourceSelection = cursor.getString(cursor.getColumnIndex("_SOURCE_SELECTION"));
                promoInfo.company = cursor.getString(cursor.getColumnIndex("_COMPANY"));
                promoInfo.invStart = cursor.getString(cursor.getColumnIndex("_INV_START"));
                promoInfo.invEnd = cursor.getString(cursor.getColumnIndex("_INV_END"));
                promoInfo.productName = cursor.getString(cursor.getColumnIndex("_PRODUCT_NAME"));
                promoInfo.moneyMax = cursor.getInt(cursor.getColumnIndex("_MONEY_MAX"));
                promoInfo.moneyMin = cursor.getInt(cursor.getColumnIndex("_MONEY_MIN"));
                promoInfo.imageUrlList = cursor.getString(cursor.getColumnIndex("_IMAGEURL_LIST"));
                promoInfo.imageUrlDetail = cursor.getString(cursor.getColumnIndex("_IMAGEURL_DETAIL"));
                promoInfo.listTitle = cursor.getString(cursor.getColumnIndex("_LIST_TITLE"));
                promoInfo.listSubtitle = cursor.getString(cursor.getColumnIndex("_LIST_SUBTITLE"));
                promoInfo.actionUrlList = cursor.getString(cursor.getColumnIndex("_ACTIONURL_LIST"));
                promoInfo.actionUrlDetail = cursor.getString(cursor.getColumnIndex("_ACTIONURL_DETAIL"));
                promoInfo.gaList = cursor.getString(cursor.getColumnIndex("_GA_LIST"));
                promoInfo.gaDetail = cursor.getString(cursor.getColumnIndex("_GA_DETAIL"));
                arrayList.add(promoInfo);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // RecordComparator built with this and 2 fixes the order in which candidates are tried,
        // and the first candidate that passes every check is returned.
        Collections.sort(arrayList, new RecordComparator(this, 2));
        AppLogger.log("PromoManager: num of promos in db: " + arrayList.size());
        for (int index = 0; index < arrayList.size(); index++) {
            RuleRecord candidate = (RuleRecord) arrayList.get(index);
            // Counts this rule's popups today: local 00:00:00 and 23:59:59 of today, each
            // converted by toUtcDateString, bound the _POPUPTIME range.
            String[] countArgs = new String[]{candidate.ruleId, toUtcDateString(getToday() + " 00:00:00"), toUtcDateString(getToday() + " 23:59:59")};
            Cursor countCursor;
            try {
                countCursor = InvoiceApplication.getInstance().getContentResolver().query(ProviderUris.promoLogUri, new String[]{"count(*) AS cnt"}, "_RULEID = ? and _POPUPTIME >= ? and _POPUPTIME <= ? ", countArgs, null);
            } catch (Exception e) {
                e.printStackTrace();
                countCursor = null;
            }
            int displayedCount;
            // A failed or empty count query counts as zero displays, so an error does not hold the
            // rule back.
            if (countCursor != null && countCursor.moveToFirst()) {
                displayedCount = countCursor.getInt(0);
            } else {
                displayedCount = 0;
            }
            if (countCursor != null) {
                countCursor.close();
            }
            AppLogger.log("PromoManager: " + candidate.toString());
            StringBuilder sb = new StringBuilder();
            sb.append("PromoManager: displayedCount:");
            sb.append(displayedCount);
            sb.append(" maxCount");
            sb.append(candidate.maxCount);
            AppLogger.log(sb.toString());
            // With maxCount 3, a third display today skips the rule; a maxCount of 0 or less
            // always skips it, since count(*) is never negative.
            if (displayedCount >= candidate.maxCount) {
                continue;
            }
            AppLogger.log("PromoManager: not too many times");
            Cursor cancelCursor;
            try {
                cancelCursor = InvoiceApplication.getInstance().getContentResolver().query(ProviderUris.promoLogUri, new String[]{"count(*) AS cnt"}, "_RULEID = ? and _ACTION = 'cancel'", new String[]{candidate.ruleId}, null);
            } catch (Exception e) {
                e.printStackTrace();
                cancelCursor = null;
            }
            int cancelCount = cancelCursor != null && cancelCursor.moveToFirst() ? cancelCursor.getInt(0) : 0;
            if (cancelCursor != null) {
                cancelCursor.close();
            }
            // Two cancel actions anywhere in the log, with no date limit, skip the rule every
            // time.
            if (cancelCount >= 2) {
                continue;
            }
            // Too soon: this promo popped up within 25 minutes, or any promo within 3 minutes.
            String[] popupProjection = {"_POPUPTIME"};
            Cursor popupCursor;
            try {
                // The sort order string carries limit 1, so only the newest popup time of this
                // rule is read.
                popupCursor = InvoiceApplication.getInstance().getContentResolver().query(ProviderUris.promoLogUri, popupProjection, "_RULEID = ?", new String[]{candidate.ruleId}, "_POPUPTIME desc limit 1");
            } catch (Exception e) {
                e.printStackTrace();
                popupCursor = null;
            }
            String lastPopupTime;
            if (popupCursor != null && popupCursor.moveToFirst()) {
                lastPopupTime = popupCursor.getString(0);
            } else {
                lastPopupTime = "";
            }
            if (popupCursor != null) {
                popupCursor.close();
            }
            boolean tooSoon;
            if (!TextUtils.isEmpty(lastPopupTime)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = simpleDateFormat.parse(lastPopupTime);
                    // 1500000 ms is 25 minutes; both strings are parsed with the same default-zone
                    // format, so the zone cancels out of the difference. A popup 10 minutes ago
                    // gives 600000, which is below 1500000, and the rule is skipped.
                    tooSoon = simpleDateFormat.parse(AdLifecycleHelper.currentUtcTimestamp()).getTime() - date.getTime() < 1500000L;
                } catch (ParseException e) {
                    e.printStackTrace();
                    tooSoon = false;
                }
            } else {
                tooSoon = false;
            }
            // Only a rule that passes its own 25-minute check goes on to have the newest popup of
            // any rule checked against the shorter gap.
            if (!tooSoon) {
                try {
                    popupCursor = InvoiceApplication.getInstance().getContentResolver().query(ProviderUris.promoLogUri, popupProjection, null, null, "_POPUPTIME desc limit 1");
                } catch (Exception e) {
                    e.printStackTrace();
                    popupCursor = null;
                }
                // With no row here, lastPopupTime keeps this rule's value, either empty or already
                // older than 25 minutes, so the 3-minute test cannot fire on it.
                if (popupCursor != null && popupCursor.moveToFirst()) {
                    lastPopupTime = popupCursor.getString(0);
                }
                if (popupCursor != null) {
                    popupCursor.close();
                }
                if (!TextUtils.isEmpty(lastPopupTime)) {
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = simpleDateFormat2.parse(lastPopupTime);
                        // 180000 ms is 3 minutes; a parse failure leaves tooSoon false.
                        if (simpleDateFormat2.parse(AdLifecycleHelper.currentUtcTimestamp()).getTime() - date.getTime() < 180000L) {
                            tooSoon = true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (tooSoon) {
                continue;
            }
            AppLogger.log("PromoManager: not too soon");
            // Skip promos the user acted on ("go") within the last 3 days.
            String actionedTime = "";
            String[] actionArgs = new String[4];
            actionArgs[0] = candidate.ruleId;
            actionArgs[1] = "go";
            String[] actionProjection = {"_POPUPTIME"};
            // 259200000 ms is 3 days; the window runs from that instant, formatted in local time
            // and then converted to UTC, to the end of today in UTC.
            long threeDaysAgo = Calendar.getInstance().getTimeInMillis() - 259200000L;
            DateFormat actionFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(threeDaysAgo);
            actionArgs[2] = toUtcDateString(actionFormat.format(calendar.getTime()));
            actionArgs[3] = toUtcDateString(getToday() + " 23:59:59");
            Cursor actionCursor;
            try {
                actionCursor = InvoiceApplication.getInstance().getContentResolver().query(ProviderUris.promoLogUri, actionProjection, "_RULEID = ? and _ACTION = ? and _POPUPTIME >= ? and _POPUPTIME <= ? ", actionArgs, "_POPUPTIME desc limit 1");
            } catch (Exception e) {
                e.printStackTrace();
                actionCursor = null;
            }
            if (actionCursor != null && actionCursor.moveToFirst()) {
                actionedTime = actionCursor.getString(0);
            }
            if (actionCursor != null) {
                actionCursor.close();
            }
            // Any go action inside the window skips the rule; the time read is only tested for
            // emptiness.
            if (!TextUtils.isEmpty(actionedTime)) {
                continue;
            }
            AppLogger.log("PromoManager: not actioned upon");
            // _CLASS picks what is matched: Title searches shop names, Detail searches item text.
            // Any other value never returns the candidate, so the loop moves on to the next one.
            if (candidate.searchField.equals("Title")) {
                // A bare * keyword, or * among the split keywords, matches at once, even when
                // invoice and vector are null.
                if (candidate.keywords.equals("*")) {
                    return candidate;
                }
                String[] keywords = candidate.splitKeywords();
                for (int k = 0; k < keywords.length; k++) {
                    if (keywords[k].equals("*")) {
                        return candidate;
                    }
                }
                AppLogger.log("PromoManager: title not *");
                if (invoice != null) {
                    for (String keyword : keywords) {
                        // Case-sensitive substring tests against the current invoice's company
                        // name, seller name and display title; a null field is passed over.
                        if (invoice.companyName != null && invoice.companyName.contains(keyword) || invoice.sellerName != null && invoice.sellerName.contains(keyword) || invoice.displayTitle != null && invoice.displayTitle.contains(keyword)) {
                            return candidate;
                        }
                    }
                }
                AppLogger.log("PromoManager: no match in shop for current invoice");
                for (String keyword : keywords) {
                    // Each keyword is wrapped as %keyword% for LIKE and fills all four
                    // placeholders; the start date from InvoiceFormatter.getSearchStartDate is
                    // concatenated into the selection rather than bound.
                    String likePattern = StringUtils.concat("%", keyword, "%");
                    String[] likeArgs = new String[]{likePattern, likePattern, likePattern, likePattern};
                    String[] idProjection = {"_ID"};
                    String selection = StringUtils.concat("(_COMPANYNAME like ? or _SELLERNAME like ? or _DISPLAYTITLE like ? or _DISPLAYNAME like ? ) and _INVDATE >= ", InvoiceFormatter.getSearchStartDate());
                    Cursor invoiceCursor;
                    try {
                        // The sort order string ends in limit 1, so the query stops at the first
                        // matching invoice; only whether one exists matters.
                        invoiceCursor = InvoiceApplication.getInstance().getContentResolver().query(ProviderUris.invoiceUri, idProjection, selection, likeArgs, "_ID limit 1");
                    } catch (Exception e) {
                        e.printStackTrace();
                        invoiceCursor = null;
                    }
                    boolean found = invoiceCursor != null && invoiceCursor.moveToFirst();
                    if (invoiceCursor != null) {
                        invoiceCursor.close();
                    }
                    if (found) {
                        return candidate;
                    }
                }
                AppLogger.log("PromoManager: no match in shop for all invoices");
            } else if (candidate.searchField.equals("Detail")) {
                if (candidate.keywords.equals("*")) {
                    return candidate;
                }
                String[] keywords = candidate.splitKeywords();
                for (int k = 0; k < keywords.length; k++) {
                    if (keywords[k].equals("*")) {
                        return candidate;
                    }
                }
                AppLogger.log("PromoManager: detail not *");
                if (vector != null) {
                    for (int k = 0; k < keywords.length; k++) {
                        for (int j = 0; j < vector.size(); j++) {
                            // Each vector element is cast to InvoiceDetail, and its name is tested
                            // with case-sensitive contains against every keyword.
                            if (((InvoiceDetail) vector.elementAt(j)).name.contains(keywords[k])) {
                                return candidate;
                            }
                        }
                    }
                }
                AppLogger.log("PromoManager: no match in shop for current invoice");
                for (int k = 0; k < keywords.length; k++) {
                    String[] likeArgs = new String[3];
                    String likePattern = StringUtils.concat("%", keywords[k], "%");
                    likeArgs[0] = likePattern;
                    likeArgs[1] = likePattern;
                    likeArgs[2] = likePattern;
                    String[] idProjection = {"_ID"};
                    String startDate = InvoiceFormatter.getSearchStartDate();
                    AppLogger.log("search keyword for invoices after: " + startDate);
                    // Detail keywords are searched in the stored _INVDETAILS, _QRR and _QRL
                    // columns of invoices on or after the start date.
                    String selection = "(_INVDETAILS like ? or _QRR like ? or _QRL like ? ) and _INVDATE >= " + startDate;
                    Cursor invoiceCursor;
                    try {
                        invoiceCursor = InvoiceApplication.getInstance().getContentResolver().query(ProviderUris.invoiceUri, idProjection, selection, likeArgs, "_ID limit 1");
                    } catch (Exception e) {
                        e.printStackTrace();
                        invoiceCursor = null;
                    }
                    boolean found = invoiceCursor != null && invoiceCursor.moveToFirst();
                    if (invoiceCursor != null) {
                        invoiceCursor.close();
                    }
                    if (found) {
                        return candidate;
                    }
                }
                AppLogger.log("PromoManager: no match in shop for all invoices");
            }
        }
        AppLogger.log("PromoManager: going to return null");
        return null;
    }

    /**
     * Returns a fixed string for type 13 and a new ProfileWriter(0) for every other type, so each
     * non-13 call yields a fresh object.
     */
    @Override
    public final Object get() {
        switch (this.type) {
            case 13:
                return "com.google.android.datatransport.events";
            default:
                return new ProfileWriter(0);
        }
    }

    /**
     * Fills a PrizeResult from getVersion, stored in status, and selectVersion, stored in prize;
     * amount is 1 when the selectVersion value is chosen, -1 for the getVersion value, and 0 when
     * both are zero in the default branch.
     */
    @Override
    public final PrizeResult load(Context context, String str, DynamiteVersionProvider dynamiteVersionProvider) {
        switch (this.type) {
            case 15: {
                PrizeResult prizeResult = new PrizeResult();
                // Type 15 calls selectVersion with true first; a nonzero result wins outright,
                // getVersion is never called, and status is left unassigned.
                int remote = dynamiteVersionProvider.selectVersion(context, str, true);
                prizeResult.prize = remote;
                if (remote != 0) {
                    prizeResult.amount = 1;
                } else {
                    // getVersion is consulted only when the first call returns 0; if it also
                    // returns 0, amount is not assigned and keeps whatever PrizeResult starts
                    // with.
                    int local = dynamiteVersionProvider.getVersion(context, str);
                    prizeResult.status = local;
                    if (local != 0) {
                        prizeResult.amount = -1;
                    }
                }
                return prizeResult;
            }
            default: {
                PrizeResult prizeResult = new PrizeResult();
                int local = dynamiteVersionProvider.getVersion(context, str);
                prizeResult.status = local;
                // The flag passed to selectVersion is false when getVersion returned nonzero and
                // true when it returned 0.
                int remote = local != 0 ? dynamiteVersionProvider.selectVersion(context, str, false) : dynamiteVersionProvider.selectVersion(context, str, true);
                prizeResult.prize = remote;
                // Ties go to the getVersion side: status 4 with prize 4 gives -1, status 2 with
                // prize 5 gives 1, and status 0 with prize 0 gives 0.
                if (prizeResult.status == 0 && remote == 0) {
                    prizeResult.amount = 0;
                } else if (local >= remote) {
                    prizeResult.amount = -1;
                } else {
                    prizeResult.amount = 1;
                }
                return prizeResult;
            }
        }
    }
}
