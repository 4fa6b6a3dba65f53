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
        return retrofit = forSetting(retrofit, "server.gov_api", "https://api.einvoice.nat.gov.tw/");
    }

    /**
     * The given Retrofit while it still points at the setting's address, else a new one there.
     */
    static Retrofit forSetting(Retrofit current, String setting, String fallback) {
        HttpUrl url = HttpUrl.get(System.getProperty(setting, fallback));
        if (current != null && current.baseUrl().equals(url)) {
            return current;
        }
        // replies are handled on the main thread, as Retrofit does on a device
        return new Retrofit.Builder().baseUrl(url).callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }
}
