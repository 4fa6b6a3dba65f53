/*
 * Times each OkHttp call through the rest of the chain and passes the id, sent URL, status code,
 * final URL and elapsed milliseconds to Preconditions.logTiming.
 */
package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import app.util.Preconditions;

public abstract class TimingInterceptor implements Interceptor {
    private String id;

    public TimingInterceptor(String str) {
        Preconditions.ensureInitialized();
        this.id = str;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long nanoTime = System.nanoTime();
        String httpUrl = request.url().toString();
        "Sending request for ".concat(String.valueOf(httpUrl));
        Response proceed = chain.proceed(request);
        // Truncated to whole milliseconds, so 2,499,999 ns becomes 2.
        long elapsedMs = (long) ((System.nanoTime() - nanoTime) / 1000000.0d);
        int code = proceed.code();
        // Taken from the response's request, which can differ from the sent URL if the chain
        // changed it.
        String finalUrl = proceed.request().url().toString();
        Preconditions.logTiming(this.id, httpUrl, code, finalUrl, elapsedMs);
        return proceed;
    }

    public void setId(String str) {
        this.id = str;
    }
}
