// Stand-in for a Flurry SDK internal: a request's completion callback.
package app.callback;

public interface CompletionCallback {
    void onSuccess();
}
