package remote;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * The government e-invoice API. Its address is the setting server.gov_api.
 */
public final class InvoiceRetrofit {

    public static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        HttpUrl url = HttpUrl.get(System.getProperty("server.gov_api", "https://api.einvoice.nat.gov.tw/"));
        if (retrofit == null || !retrofit.baseUrl().equals(url)) {
            // replies are handled on the main thread, as Retrofit does on a device
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        return retrofit;
    }
}
