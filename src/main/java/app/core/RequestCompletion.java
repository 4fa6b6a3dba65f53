/*
 * A task that completes one request for a RequestManager. It signals the outcome through the
 * status code, then stores the value under the key and removes that key from the pending requests.
 */
package app.core;

import app.callback.CompletionCallback;

public final class RequestCompletion extends BaseTask {

    public final String value;
    public final String key;
    public final RequestManager session;
    public final int statusCode;

    public RequestCompletion(RequestManager session, int statusCode, String key, String value) {
        this.session = session;
        this.statusCode = statusCode;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        RequestManager session = this.session;
        CompletionCallback callback = session.callback;
        if (callback != null) {
            // Only exactly 200 counts as success, so 201 or 204 take the other branch.
            if (this.statusCode == 200) {
                callback.onSuccess();
            } else {
                // On failure the shared ResponseStatus flag is cleared and the callback is not
                // called.
                ResponseStatus.setSucceeded(false);
            }
        }

        // Storing and clearing the pending key happen whether or not a callback is set and
        // whatever the status code.
        ResponseStore store = session.responseStore;
        String key = this.key;
        store.store(key, this.value);
        session.pendingRequests.remove(key);
    }
}
