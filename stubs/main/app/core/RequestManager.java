// Stand-in for a Flurry SDK internal: the requests waiting for an answer.
package app.core;

import app.callback.CompletionCallback;

import java.util.HashMap;

public class RequestManager extends CallbackDispatcher {
    public CompletionCallback callback;
    public final ResponseStore responseStore = new ResponseStore();
    public final HashMap pendingRequests = new HashMap();
}
