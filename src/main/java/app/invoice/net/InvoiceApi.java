/*
 * Builds request parameters for the e-invoice platform and the sync server, and sends them
 * asynchronously through Retrofit. Each request gets a ResponseCallback whose kind number selects
 * how the reply is parsed and which event is posted. Platform queries send flat form maps, while
 * sync uploads wrap a JSON object, as a string, under the single key syncdata. Callers reach it
 * through the lazily created singleton, which also holds the last toast time that callbacks share
 * to throttle busy messages. buildDeviceInfo separately assembles a device and scan description
 * from preferences and system services.
 */
package app.invoice.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.ln;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.quaderix.invoice.InvoiceApplication;

import app.invoice.AdLifecycleHelper;
import app.login.CarrierLoginService;
import app.coroutine.InvoiceFormatter;
import logging.AppLogger;
import entries.InvoiceParser;
import remote.InvoiceRetrofit;
import remote.InvoiceService;
import remote.SyncRetrofit;
import remote.SyncService;

public final class InvoiceApi {

    /**
     * Created on the first getInstance call and kept for the process; the synchronized getter
     * stops two threads from each creating one.
     */
    public static InvoiceApi instance;
    /**
     * Milliseconds of the last platform-busy toast, read and set by ResponseCallback so that toast
     * appears at most once every 15 seconds; it starts at 0, so the first one always shows.
     */
    public long lastToastTime;

    public static synchronized InvoiceApi getInstance() {
        if (instance == null) {
            instance = new InvoiceApi();
        }
        return instance;
    }

    /**
     * Returns the string for key, or null when the key is missing or its value can't be read as a
     * string, instead of throwing.
     */
    public static String getStringOrNull(JSONObject obj, String key) {
        try {
            return obj.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Assembles the device JSON in three guarded steps. An exception in the first or last step
     * returns an empty object rather than a partial one, while a failed version lookup only keeps
     * the default version.
     */
    public static JSONObject buildDeviceInfo(Context context, String scanTime) {
        JSONObject json = new JSONObject();
        SharedPreferences prefs;
        JSONObject jsonDetail;
        String versionName;

        try {
            prefs = context.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);

            JSONObject jsonDevice = new JSONObject();
            jsonDevice.put("AdvertisingID", AdLifecycleHelper.advertisingId);
            jsonDevice.put("AndroidID",
                    Settings.Secure.getString(context.getContentResolver(), "android_id"));
            jsonDevice.put("InvoiceID", prefs.getString("InvoiceID", ""));

            jsonDetail = new JSONObject();
            jsonDetail.put("deviceID", jsonDevice);

            // scanTime must hold a date and a time separated by a space, e.g. "DATE TIME" gives
            // date "DATE" and time "TIME"; with fewer than two parts the index access throws and
            // the empty object is returned.
            String[] dateTime = InvoiceParser.split(scanTime, " ");
            JSONObject jsonTime = new JSONObject();
            jsonTime.put("date", dateTime[0]);
            jsonTime.put("time", dateTime[1]);
            jsonDetail.put("scanTime", jsonTime);

            JSONObject jsonGPS = new JSONObject();
            // Coordinates are always sent as the string "0.0", never a real location.
            jsonGPS.put("lon", String.valueOf(0.0));
            jsonGPS.put("lat", String.valueOf(0.0));
            jsonDetail.put("GPS", jsonGPS);

            jsonDetail.put("language", Locale.getDefault().toString());
            // timezone holds the locale's country code, e.g. locale zh_TW sends language "zh_TW"
            // and timezone "TW".
            jsonDetail.put("timezone", Locale.getDefault().getCountry());
            jsonDetail.put("brand", Build.BRAND);
            jsonDetail.put("model", Build.MODEL);
            jsonDetail.put("platform", "Android");
            jsonDetail.put("osVersion", Build.VERSION.RELEASE);
            jsonDetail.put("appName", "InvoicePlus");
            // Fallback version, kept when the package lookup below fails.
            versionName = "2.1.0";
        } catch (JSONException e) {
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }

        // A failure here is swallowed, so the fallback version is sent and building continues.
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        try {
            jsonDetail.put("appVersion", versionName);

            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network (offline) gives null network info, and the network stays "".
            NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

            // operator is always sent empty.
            String operatorName = "";
            jsonDetail.put("operator", operatorName);

            String network = "";
            // network starts empty, so the emptiness test always passes and only activeNetwork
            // decides whether a type name is sent.
            if (TextUtils.isEmpty(network) && activeNetwork != null) {
                network = activeNetwork.getTypeName();
            }
            jsonDetail.put("network", network);

            // Theme 1 maps to M/00 and theme 2 to M/01; 0, the unset default -1 and any other
            // value give F/01.
            String defgender = "F";
            String defTheme = "01";
            int theme = prefs.getInt("pref_theme_style", -1);
            if (theme == 0) {
                defgender = "F";
                defTheme = "01";
            } else if (theme == 1) {
                defgender = "M";
                defTheme = "00";
            } else if (theme == 2) {
                defgender = "M";
                defTheme = "01";
            }
            jsonDetail.put("gender", defgender);
            jsonDetail.put("themeNo", defTheme);
            jsonDetail.put("operatorDetail", "");
            jsonDetail.put("adTracking", AdLifecycleHelper.adTracking ? "1" : "0");

            // A SecurityException from the Wi-Fi check skips only isWifi and usedWidget; the
            // remaining fields are still added.
            try {
                WifiManager wifiManager = (WifiManager)
                        context.getSystemService(Context.WIFI_SERVICE);
                // Set on every call: true only while the active network is a connected Wi-Fi.
                AdLifecycleHelper.isWifi = activeNetwork != null
                        && activeNetwork.isConnectedOrConnecting()
                        && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                        && wifiManager.isWifiEnabled();
                jsonDetail.put("isWifi", AdLifecycleHelper.isWifi ? "1" : "0");

                // Only a stored flag of exactly 1 sends "1"; a missing flag defaults to 0.
                String fromPlatformWidget = prefs.getInt("flag_used_widget", 0) == 1 ? "1" : "0";
                jsonDetail.put("usedWidget", fromPlatformWidget);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            jsonDetail.put("email", "");
            jsonDetail.put("cardNo", prefs.getString("settings_carrier_cardno", ""));
            jsonDetail.put("googleToken", prefs.getString("googleToken", ""));
        } catch (JSONException e) {
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }

        // Reached only when no guarded step aborted, so callers get either this detail or an empty
        // object.
        return jsonDetail;
    }

    /**
     * Asks the platform for one carrier invoice's details; the reply goes to ResponseCallback kind
     * 3, which posts a CarrierDetailEvent and re-sends up to three times on failure.
     */
    public final void queryCarrierInvDetail(String cardNo, String cardEncrypt, String invNum, String invDate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "carrierInvDetail");
        params.put("appID", "YOUR_EINVOICE_APP_ID");
        params.put("cardEncrypt", cardEncrypt);
        params.put("cardNo", cardNo);
        params.put("cardType", "3J0002");
        params.put("expTimeStamp", "2147483647");
        params.put("invDate", invDate);
        params.put("invNum", invNum);
        // timeStamp is the current epoch second plus 50, e.g. 1700000000123 ms gives 1700000050;
        // expTimeStamp is the largest 32-bit int.
        params.put("timeStamp", String.valueOf((System.currentTimeMillis() / 1000L) + 50));
        params.put("uuid", UUID.randomUUID().toString());
        params.put("version", "0.6");

        InvoiceRetrofit.getRetrofit().create(InvoiceService.class)
                .carrierInvDetail(params)
                .enqueue(new ResponseCallback(this, 3));
    }

    /**
     * Checks the carrier's invoices between startDate and endDate, winning or not; kind 2 posts a
     * CarrierSyncEvent, or shows the throttled busy toast on any failure.
     */
    public final void queryCarrierInvoices(String cardNo, String cardEncrypt, String startDate, String endDate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "carrierInvChk");
        params.put("appID", "YOUR_EINVOICE_APP_ID");
        params.put("cardNo", cardNo);
        params.put("cardEncrypt", cardEncrypt);
        params.put("cardType", "3J0002");
        params.put("endDate", endDate);
        params.put("expTimeStamp", "2147483647");
        params.put("onlyWinningInv", "N");
        params.put("startDate", startDate);
        params.put("timeStamp", String.valueOf((System.currentTimeMillis() / 1000L) + 50));
        params.put("uuid", UUID.randomUUID().toString());

        boolean onOrAfterCutoff = false;

        // From 2024-01-01 on, the paged 0.6 version of the request is used
        LocalDate now = LocalDate.now();
        LocalDate cutoff = LocalDate.of(2024, 1, 1);
        // LocalDate.now() reads the device clock and default time zone, so the version chosen
        // follows the phone's date.
        if (now.isAfter(cutoff) || now.isEqual(cutoff)) {
            onOrAfterCutoff = true;
        }

        String version;
        if (onOrAfterCutoff) {
            // Only version 0.6 sends page, and only the first page is asked for.
            params.put("page", "1");
            version = "0.6";
        } else {
            version = "0.5";
        }
        params.put("version", version);

        InvoiceRetrofit.getRetrofit().create(InvoiceService.class)
                .carrierInvChk(params)
                .enqueue(new ResponseCallback(this, 2));
    }

    /**
     * Looks up one invoice by number, term and random number, sent as type Barcode; kind 4 posts
     * an InvoiceResponseEvent and drops failures without a toast.
     */
    public final void queryInvoiceDetail(String invNum, String invDate, String invTerm, String randomNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "qryInvDetail");
        params.put("appID", "YOUR_EINVOICE_APP_ID");
        params.put("generation", "V2");
        params.put("invNum", invNum);
        params.put("invTerm", invTerm);
        // invDate is left out when null or empty; otherwise InvoiceFormatter rewrites it before
        // sending.
        if (!TextUtils.isEmpty(invDate)) {
            params.put("invDate", InvoiceFormatter.formatDate(invDate));
        }
        params.put("randomNumber", randomNumber);
        params.put("UUID", UUID.randomUUID().toString());
        params.put("type", "Barcode");
        params.put("version", "0.6");

        InvoiceRetrofit.getRetrofit().create(InvoiceService.class)
                .qryInvDetail(params)
                .enqueue(new ResponseCallback(this, 4));
    }

    /**
     * Logs the winning-list request through CarrierLoginService, then sends it; kind 5 posts a
     * JsonResponse on success.
     */
    public final void queryWinningList(String invTerm) {
        CarrierLoginService.logParams(
                "version", "0.2",
                "action", "QryWinningList",
                "invTerm", invTerm,
                "UUID", UUID.randomUUID().toString(),
                "appID", "YOUR_EINVOICE_APP_ID");

        HashMap<String, String> params = new HashMap<>();
        params.put("version", "0.2");
        params.put("action", "QryWinningList");
        params.put("invTerm", invTerm);
        params.put("UUID", UUID.randomUUID().toString());
        params.put("appID", "YOUR_EINVOICE_APP_ID");

        InvoiceRetrofit.getRetrofit().create(InvoiceService.class)
                .qryWinningList(params)
                .enqueue(new ResponseCallback(this, 5));
    }

    /**
     * Sends the month wrapped as syncdata, e.g. invoYm "X" becomes syncdata {"invoYm":"X"}; kind 6
     * posts a JsonResponse on success.
     */
    public final void uploadInvoiceMonth(String invoYm) {
        HashMap<String, String> map = new HashMap<>();
        map.put("invoYm", invoYm);

        JSONObject obj = new JSONObject(map);

        HashMap<String, String> wrapper = new HashMap<>();
        wrapper.put("syncdata", obj.toString());

        SyncRetrofit.getRetrofit().create(SyncService.class)
                .uploadInvoiceMonth(wrapper)
                .enqueue(new ResponseCallback(this, 6));
    }

    /**
     * Uploads the carrier settings saved in preferences, each defaulting to "" when unset,
     * together with qminfo; kind 0 handles the reply.
     */
    public final void uploadCarrierInfo(String qminfo) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("isDebug", "");

        Context ctx = InvoiceApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        String phone = prefs.getString("settings_carrier_mobile", "");
        String cardNo = prefs.getString("settings_carrier_cardno", "");
        String email = prefs.getString("settings_carrier_email", "");
        String code = prefs.getString("settings_carrier_validno", "");

        fields.put("mobile", phone);
        fields.put("verifyCode", code);
        fields.put("email", email);
        fields.put("cardNo", cardNo);
        fields.put("qminfo", qminfo);
        // qmInfoJson is sent as the literal string "{}", not as a nested object, because this map
        // holds strings only.
        fields.put("qmInfoJson", "{}");

        JSONObject jsonBody = new JSONObject(fields);
        HashMap<String, String> payload = new HashMap<>();
        payload.put("syncdata", jsonBody.toString());

        SyncRetrofit.getRetrofit().create(SyncService.class)
                .uploadCarrierInfo(payload)
                .enqueue(new ResponseCallback(this, 0));
    }

    /**
     * Uploads one invoice to the sync server; kind 8 falls to ResponseCallback's default branch,
     * which marks each invoice the server confirms as uploaded in the local store.
     */
    public final void uploadInvoiceDetail(String targetWhere, String invoiceData,
                                          String qminfo, JSONObject qmInfoJson) {
        HashMap<String, Object> map = new HashMap<>();

        Context ctx = InvoiceApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        String cardNo = prefs.getString("settings_carrier_cardno", "");
        // With a stored card number, identity is ln.r(cardNo, "#"); with none it is just "#".
        String identity = !TextUtils.isEmpty(cardNo)
                ? ln.r(cardNo, "#")
                : "#";
        map.put("identity", identity);

        // adds is an array holding one [targetWhere, invoiceData] pair, e.g. [["t","d"]].
        JSONArray adds = new JSONArray();
        JSONArray pair = new JSONArray();
        pair.put(targetWhere);
        pair.put(invoiceData);
        adds.put(pair);

        map.put("adds", adds);
        map.put("qminfo", qminfo);
        map.put("qmInfoJson", qmInfoJson);

        // Because the map holds objects, adds stays a JSON array and qmInfoJson stays a nested
        // object inside syncdata.
        JSONObject requestJson = new JSONObject(map);
        AppLogger.log("jsonDetail:" + invoiceData);

        HashMap<String, String> payload = new HashMap<>();
        payload.put("syncdata", requestJson.toString());

        SyncRetrofit.getRetrofit().create(SyncService.class)
                .uploadInvoiceDetail(payload)
                .enqueue(new ResponseCallback(this, 8));
    }
}
