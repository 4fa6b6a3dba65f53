package remote;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * The app's own sync server. Its address is the setting server.sync.
 */
public final class SyncRetrofit {

    public static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        HttpUrl url = HttpUrl.get(System.getProperty("server.sync", "https://sync.example/"));
        if (retrofit == null || !retrofit.baseUrl().equals(url)) {
            // replies are handled on the main thread, as Retrofit does on a device
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        return retrofit;
    }
}
