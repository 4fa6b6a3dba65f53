package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.carrier.InvoiceSummary;
import app.coroutine.InvoiceFormatter;
import app.invoice.AdLifecycleHelper;
import app.invoice.net.InvoiceApi;
import entries.InvoiceEntry;
import entries.InvoiceParser;
import logging.AppLogger;
import model.Invoice;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.carrier.WebInvoiceHeader;

/**
 * The carrier login state and the helpers of the carrier invoice download.
 */
public final class CarrierLoginService {
    /** Failed logins; below 2 the captcha login is offered, from 2 on the card number. */
    public static int failCount;
    /** Login errors reported by the server. */
    public static int errorCount;

    private static final DateTimeFormatter WEB_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /**
     * True once the carrier card number and validation code are stored.
     */
    public static boolean isLoggedIn() {
        SharedPreferences prefs = InvoiceApplication.getInstance().getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        return !TextUtils.isEmpty(prefs.getString("settings_carrier_cardno", ""))
                && !TextUtils.isEmpty(prefs.getString("settings_carrier_validno", ""));
    }

    /**
     * Asks the government API for the carrier's invoices of the period ("yyyMM", the current one
     * when null or empty) with the stored card number and validation number; without them nothing
     * is asked. The reply comes back as a CarrierSyncEvent. The flag is the callers' own and is
     * not read.
     */
    public static void sync(String period, boolean manual) {
        SharedPreferences prefs = InvoiceApplication.getInstance().getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        String cardNo = prefs.getString("settings_carrier_cardno", "");
        String validNo = AdLifecycleHelper.doubleBase64Decode(prefs.getString("settings_carrier_validno", ""));
        if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(validNo)) {
            return;
        }
        if (TextUtils.isEmpty(period)) {
            period = InvoiceFormatter.currentPeriod();
        }
        LocalDate start = LocalDate.of(Integer.parseInt(period.substring(0, period.length() - 2)) + 1911,
                Integer.parseInt(period.substring(period.length() - 2)) - 1, 1);
        DateTimeFormatter apiDate = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        InvoiceApi.getInstance().queryCarrierInvoices(cardNo, validNo, start.format(apiDate), start.plusMonths(2).minusDays(1).format(apiDate));
    }

    public static void startDownload(String period, boolean manual) {
        sync(period, manual);
    }

    public static void updateLoginState(Activity activity, boolean manual, String period) {
        sync(period, manual);
    }

    public static void updateCarrierStatus(Activity activity, boolean manual, String period) {
        sync(period, manual);
    }

    public static void updateCarrier(Activity activity, boolean manual, String period) {
        sync(period, manual);
    }

    /**
     * One row per month of the period: {"yyyMM": [{"startDate": first instant, "endDate": last
     * instant}]}, the instants in the web site's UTC form.
     */
    public static JSONArray parsePeriods(String period) throws JSONException {
        JSONArray rows = new JSONArray();
        int year = Integer.parseInt(period.substring(0, period.length() - 2));
        int month = Integer.parseInt(period.substring(period.length() - 2));
        for (int m = month - 1; m <= month; m++) {
            LocalDate first = LocalDate.of(year + 1911, m, 1);
            Instant start = first.atStartOfDay(ZoneId.systemDefault()).toInstant();
            Instant end = first.plusMonths(1).atStartOfDay(ZoneId.systemDefault()).toInstant().minusMillis(1);
            JSONObject range = new JSONObject().put("startDate", WEB_DATE.format(start)).put("endDate", WEB_DATE.format(end));
            rows.put(new JSONObject().put(year + InvoiceFormatter.formatMonth(m), new JSONArray().put(range)));
        }
        return rows;
    }

    /**
     * A web date as yyyy/MM/dd.
     */
    public static String formatDate(String webDate) {
        return Instant.parse(webDate).atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    }

    public static boolean isCurrentMonth(String date) {
        return date.startsWith(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM")));
    }

    public static boolean isValidInvoiceNumber(String invNum) {
        return invNum != null && invNum.matches("[A-Z]{2}[0-9]{8}");
    }

    /**
     * A web ("w") entry of a listed invoice; the list gives the ROC date as yyy/MM/dd.
     */
    public static InvoiceEntry toInvoiceEntry(InvoiceSummary summary, WebInvoiceHeader header) {
        String invDateTw = summary.getDisplayInvoiceDate().replace("/", "");
        Invoice invoice = new Invoice(summary.getInvoiceNumber(), invDateTw, header.getInvoicetime(), "",
                InvoiceParser.periodFromDate(invDateTw), summary.getCarrierId2(), summary.getCarrierType(),
                summary.getTotalAmount(), summary.getSellerName(), summary.getSellerIdentifier(), summary.getBuyerIdentifier(),
                summary.getCurrentStatus(), "", "", "", false, false, "", "", summary.getSellerAddress(), -3, 0, 0,
                "", "", "", "", 0);
        return new InvoiceEntry("", "w", invoice, new Vector(), new Vector());
    }

    /**
     * Page 0's detail JSON with the "content" rows of a later page appended.
     */
    public static String mergeDetailJson(String first, String next) throws JSONException {
        JSONObject merged = new JSONObject(first);
        JSONArray content = merged.getJSONArray("content");
        JSONArray more = new JSONObject(next).getJSONArray("content");
        for (int i = 0; i < more.length(); i++) {
            content.put(more.get(i));
        }
        return merged.toString();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" local time in epoch milliseconds.
     */
    public static long parseDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
    }

    /**
     * The query string of key, value pairs.
     */
    public static String buildQuery(String[] keyValues) {
        Uri.Builder builder = new Uri.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.appendQueryParameter(keyValues[i], keyValues[i + 1]);
        }
        return builder.build().getEncodedQuery();
    }

    public static void logParams(String... keyValues) {
        AppLogger.log(TextUtils.join(",", keyValues));
    }
}
