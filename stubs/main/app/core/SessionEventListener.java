// Stand-in for a Flurry SDK internal: an OkHttp event listener of the session.
package app.core;

import okhttp3.EventListener;

public final class SessionEventListener extends EventListener {
    public SessionEventListener(String sessionId) {
    }
}
