/*
 * Static helpers used around the app: they start and end analytics sessions with Flurry and Google
 * Analytics, build a '#'-separated device and user info string, give a UTC timestamp, check
 * whether any network is connected, and apply or undo two layers of Base64. The public static
 * fields are shared state set from outside; buildUserInfo reads installId, debugFlag and
 * sandboxMode, so they should be set before it is called.
 */
package app.invoice;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class AdLifecycleHelper {
    public final static String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Written by buildUserInfo as 1 when true and 0 when false.
     */
    public static boolean debugFlag = false;
    /**
     * Written by buildUserInfo as 2 when true and 3 when false.
     */
    public static boolean sandboxMode = false;
    /**
     * If still null when buildUserInfo runs, string concatenation inserts the text "null" in its
     * place.
     */
    public static String installId;
    public static String advertisingId;
    public static boolean adTracking;
    public static boolean isWifi;
    public static String currentScreen;

    /**
     * Both agents share one try, so if Flurry's onEndSession throws, the Google Analytics stop is
     * not reported. The exception goes to Flurry as an error tagged with the activity's class
     * name.
     */
    public static void endTracking(Activity activity) {
        try {
            FlurryAgent.onEndSession(activity);
            GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
        } catch (Exception e) {
            FlurryAgent.onError(activity.getLocalClassName() + " CommonUtils.endTrackingAgents", e.getMessage(), e);
        }
    }

    /**
     * Fields are appended in a fixed order, each followed by '#', so a full result ends with '#'.
     * The first field is the Android ID, installId and the stored "InvoiceID" (default "") joined
     * by commas. Several fields are always empty. Any exception is printed and the partly built
     * string is returned. For example, if getPackageInfo throws, the version and every later field
     * are missing.
     */
    public static String buildUserInfo(Context context) {
        String tracestr = "";

        try {
            String android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            tracestr += android_id + "," + installId + "," +
                    context.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).getString("InvoiceID", "");
            tracestr += "#";
            tracestr += currentUtcTimestamp();
            tracestr += "#";
            tracestr += "";
            tracestr += "#";
            tracestr += Locale.getDefault().toString();
            tracestr += "#";
            tracestr += Locale.getDefault().getCountry();
            tracestr += "#";
            tracestr += Build.MODEL;
            tracestr += "#";
            tracestr += Build.BRAND;
            tracestr += "#";
            tracestr += "Android";
            tracestr += "#";
            tracestr += Build.VERSION.RELEASE;
            tracestr += "#";
            tracestr += "InvoicePlus";
            tracestr += "#";
            tracestr += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            tracestr += "#";
            tracestr += "";
            tracestr += "#";
            tracestr += "";
            tracestr += "#";
            // Only the stored value 1 gives "M". Any other value, including the default -1 when
            // the key is absent, gives "F".
            int intSharedPrefs = context.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE)
                    .getInt("pref_theme_style", -1);
            String pref_theme_selected = "";
            switch (intSharedPrefs) {
                case 1:
                    pref_theme_selected = "M";
                    break;
                default:
                    pref_theme_selected = "F";
            }
            tracestr += pref_theme_selected;
            tracestr += "#";
            tracestr += "";
            tracestr += "#";
            // A boolean is turned into digits here. With debug off and sandbox on, this part reads
            // "0#2#".
            tracestr += debugFlag ? 1 : 0;
            tracestr += "#";
            tracestr += sandboxMode ? 2 : 3;
            tracestr += "#";
            tracestr += context.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE)
                    .getInt("flag_used_widget", 0);
            tracestr += "#";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tracestr;
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe. The time
     * zone is forced to UTC, so the device's zone does not matter, and the hours use the 24-hour
     * clock.
     */
    public static String currentUtcTimestamp() {
        DateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateString = dateFormat.format(new Date());
        return dateString;
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED, whatever its
     * type. It returns false when the service or the array is null or when nothing is connected.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; ++i) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reverses doubleBase64Encode. With NO_WRAP no line breaks appear between the layers.
     */
    public static String doubleBase64Decode(String value) {
        // Undoes the outer layer, reads those bytes as a string, then undoes the inner layer.
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException, which
        // is not caught here.
        try {
            return new String(Base64.decode(new String(Base64.decode(value.getBytes("UTF-8"), Base64.NO_WRAP)).getBytes("UTF-8"), Base64.NO_WRAP));
        } catch (UnsupportedEncodingException ue) {
            return new String(Base64.decode(new String(Base64.decode(value.getBytes(), Base64.NO_WRAP)).getBytes(), Base64.NO_WRAP));
        }
    }

    /**
     * Each layer encodes the previous one's UTF-8 bytes without line breaks. For example, "a"
     * becomes "YQ==" and then "WVE9PQ==", so the output grows to about 16/9 of the input length.
     */
    public static String doubleBase64Encode(String value) {
        try {
            return Base64.encodeToString(Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP).getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException ue) {
            return Base64.encodeToString(Base64.encodeToString(value.getBytes(), Base64.NO_WRAP).getBytes(), Base64.NO_WRAP);
        }
    }

    /**
     * Works like endTracking in reverse: Flurry's session and Google Analytics' activity start are
     * reported together, and a failure is logged to Flurry.
     */
    public static void startTracking(Activity activity) {
        try {
            FlurryAgent.onStartSession(activity);
            GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
        } catch (Exception e) {
            FlurryAgent.onError(activity.getLocalClassName() + " CommonUtils.startTrackingAgents", e.getMessage(), e);
        }
    }

}
