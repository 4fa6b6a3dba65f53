package app.coroutine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.channels.MessageChannel;
import app.jobs.Scope;
import app.util.PackageUtils;
import tw.com.quaderix.invoice.InvoiceApplication;

/**
 * The app's period, date, amount and name formats. A period is the ROC year and the even month
 * that ends the two-month period, e.g. "11302" for January and February 2024.
 */
public final class InvoiceFormatter {

    public static String currentPeriod() {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        return (now.get(Calendar.YEAR) - 1911) + formatMonth(month + month % 2);
    }

    public static String nextPeriod(String period) {
        int year = Integer.parseInt(period.substring(0, period.length() - 2));
        int month = Integer.parseInt(period.substring(period.length() - 2)) + 2;
        if (month > 12) {
            month -= 12;
            year++;
        }
        return year + formatMonth(month);
    }

    public static String formatMonth(int month) {
        return String.format(Locale.US, "%02d", month);
    }

    /**
     * "11302" gives "113年01-02月".
     */
    public static String formatPeriod(String period) {
        int month = Integer.parseInt(period.substring(period.length() - 2));
        return period.substring(0, period.length() - 2) + "年" + formatMonth(month - 1) + "-" + formatMonth(month) + "月";
    }

    /**
     * A Gregorian yyyyMMdd or ROC yyyMMdd date as yyyy/MM/dd, the form the e-invoice API takes.
     */
    public static String formatDate(String date) {
        String d = date.length() == 8 ? date : toInvoiceDate(date);
        return d.substring(0, 4) + "/" + d.substring(4, 6) + "/" + d.substring(6);
    }

    public static String formatDateTime(String date, String time) {
        return formatDate(date) + " " + time;
    }

    public static String formatAmount(double amount) {
        return new DecimalFormat("#,##0.##").format(amount);
    }

    public static String formatNumber(double number) {
        return new DecimalFormat("0.##").format(number);
    }

    /**
     * "AB12345678" gives "AB-12345678".
     */
    public static String toDisplayName(String invNum) {
        return invNum.substring(0, 2) + "-" + invNum.substring(2);
    }

    public static String formatSellerName(String name) {
        return name.trim();
    }

    /**
     * ROC yyyMMdd to Gregorian yyyyMMdd.
     */
    public static String toInvoiceDate(String dateTw) {
        int split = dateTw.length() - 4;
        return (Integer.parseInt(dateTw.substring(0, split)) + 1911) + dateTw.substring(split);
    }

    /**
     * yyyyMMdd of the first day of the current period.
     */
    public static String getSearchStartDate() {
        String period = currentPeriod();
        return toInvoiceDate(period.substring(0, 3) + formatMonth(Integer.parseInt(period.substring(3)) - 1) + "01");
    }

    /**
     * A QR code of the text sized to the view, or to half the narrower screen side while the view
     * is not measured yet.
     */
    public static Bitmap generateQr(String text, int width, int height, int screenWidth, int screenHeight) throws WriterException {
        int size = width > 0 && height > 0 ? Math.min(width, height) : Math.min(screenWidth, screenHeight) / 2;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    // Helpers of the SDK copies: Flurry's package info and stored counters, the actor's channel and
    // launch.

    public static PackageInfo getPackageInfo(Context context) {
        return PackageUtils.getPackageInfo(context);
    }

    public static long getLong(String key, long fallback) {
        return InvoiceApplication.getInstance().getSharedPreferences("flurry", 0).getLong(key, fallback);
    }

    public static void putLong(String key, long value) {
        InvoiceApplication.getInstance().getSharedPreferences("flurry", 0).edit().putLong(key, value).apply();
    }

    public static MessageChannel createChannel(int capacity, int overflow, int mask) {
        return new MessageChannel();
    }

    public static void launch(Scope scope, Runnable block) {
        block.run();
    }

    // A context plus an element of the same key (or plus nothing) is that element.
    public static CoroutineContext combine(CoroutineContext element, CoroutineContext context) {
        return context == EmptyContext.INSTANCE ? element : context;
    }

    // Kotlin intrinsics, handed on to kotlin-stdlib.

    public static void requireNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
    }

    public static void checkExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static String concat(String a, Object b) {
        return Intrinsics.stringPlus(a, b);
    }
}
