// Stand-in for a Flurry SDK internal: a session.
package app.core;

import app.callback.CompletionCallback;

public class BaseSession {
    public BaseSession(SessionRequest request, CompletionCallback callback, SessionStore store, SessionObserver observer) {
    }
}
