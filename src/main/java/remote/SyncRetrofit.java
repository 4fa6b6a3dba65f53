package remote;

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
            retrofit = new Retrofit.Builder().baseUrl(url).build();
        }
        return retrofit;
    }
}
