// Stand-in for a Flurry SDK internal: a config request.
package app.core;

public class RequestConfig {
    public boolean isRetrying;
}
