/*
 * Asks the ad server in the background for the current banner ads and hands each ad's image to
 * Glide, whose BannerAdTarget then stores the image with its metadata. The request is a POST of a
 * small JSON object naming the device and the OS. The reply must hold an "ads" array whose entries
 * carry an id, dates, a priority, a link and an image URL. Any failure is logged and reported to
 * Flurry, and the response is closed in every case.
 */
package app.ads;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.quaderix.invoice.InvoiceApplication;
import app.login.CarrierLoginService;
import logging.AppLogger;

public final class FetchBannerAdTask extends AsyncTask<Void, Void, Void> {
    /**
     * Built once per task; the BODY-level interceptor logs full request and response bodies,
     * including the device ID sent.
     */
    public final OkHttpClient client;

    public FetchBannerAdTask() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        this.client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
    }

    @Override
    public final Void doInBackground(Void... voidArr) {
        Response response = null;
        try {
            Context applicationContext = InvoiceApplication.getInstance().getApplicationContext();
            // The base URL comes from the server.ad system property, falling back to the built-in
            // dev address. device_id is the stored InvoiceID, or an empty string when none is
            // saved.
            response = FirebasePerfOkHttpClient.execute(this.client.newCall(new Request.Builder().url(System.getProperty("server.ad", "http://dev.adserver.example:7347") + "/ad_fetch").post(RequestBody.create(new JSONObject().put("device_id", applicationContext.getSharedPreferences("tw.com.quaderix.invoice", 0).getString("InvoiceID", "")).put("os", "Android").toString(), MediaType.parse("text/plain; charset=utf-8"))).build()));
            response.code();
            if (response.isSuccessful()) {
                String body = response.body().string();
                JSONArray jSONArray = new JSONObject(body).getJSONArray("ads");
                // A missing key or wrong type in any entry throws JSONException, which leaves the
                // loop, so entries after a bad one are skipped while image loads already started
                // still go ahead.
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    BannerAdTarget target = new BannerAdTarget(jSONObject.getString("id"), CarrierLoginService.parseDate(jSONObject.getString("start_date")), CarrierLoginService.parseDate(jSONObject.getString("end_date")), jSONObject.getInt("priority"), jSONObject.getString("linkurl"), jSONObject.getString("imgurl"));
                    // Glide downloads the image asynchronously; the database write happens later
                    // in BannerAdTarget.onResourceReady, not here.
                    Glide.with(applicationContext).asBitmap().load(target.imageUrl).into(target);
                }
            }
        } catch (IOException e) {
            AppLogger.log("IOExecption: " + e.getMessage());
            FlurryAgent.onError("MainNavActivity.FetchBannerAdFromServerAsyncTask IOException", e.getMessage(), e);
        } catch (JSONException e2) {
            AppLogger.log("JSONExecption: " + e2.getMessage());
            FlurryAgent.onError("MainNavActivity.FetchBannerAdFromServerAsyncTask JSONException", e2.getMessage(), e2);
        } catch (Exception e3) {
            AppLogger.log("Execption: " + e3.getMessage());
            FlurryAgent.onError("MainNavActivity.FetchBannerAdFromServerAsyncTask Exception", e3.getMessage(), e3);
        } finally {
            // response stays null when building or executing the call threw, so there is nothing
            // to close then.
            if (response != null) {
                response.close();
            }
        }
        return null;
    }
}
