package remote;

import retrofit2.Retrofit;

/**
 * The app's own sync server. Its address is the setting server.sync.
 */
public final class SyncRetrofit {

    public static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        return retrofit = InvoiceRetrofit.forSetting(retrofit, "server.sync", "https://sync.example/");
    }
}
