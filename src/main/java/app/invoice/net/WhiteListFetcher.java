/*
 * Downloads the browser whitelist from the events server, hands it to the fragment for
 * PageWebViewClient's link routing, and saves it in preferences under BrowserWhiteList. The
 * network call blocks, so run() must execute off the main thread. A non-2xx reply, a missing body
 * or an exception leaves the current list unchanged.
 */
package app.invoice.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tw.com.quaderix.invoice.InvoiceApplication;

import logging.AppLogger;

public final class WhiteListFetcher implements Runnable {

    public final KujiEventFragment host;

    public WhiteListFetcher(KujiEventFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(System.getProperty("server.events", "https://events.example") + "/api/whiteList")
                .build();

        // The response is closed when the block ends, whatever its status or body.
        try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    // The body is stored as read, without checking that it is a JSON array.
                    String json = body.string();
                    host.whiteList = json;

                    SharedPreferences.Editor editor = InvoiceApplication.getInstance()
                            .getSharedPreferences("tw.com.quaderix.invoice",
                                    Context.MODE_PRIVATE).edit();
                    editor.putString("BrowserWhiteList", json);
                    // commit() writes synchronously, which this already off-main-thread run can
                    // afford.
                    editor.commit();

                    AppLogger.log("Superwall whitelist saved: " + json);
                }
            }
        } catch (Exception e) {
            AppLogger.log("Exception getting browser whitelist");
        }
    }
}
