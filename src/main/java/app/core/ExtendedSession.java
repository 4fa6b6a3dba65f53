/*
 * A BaseSession that passes all four constructor arguments through and adds one SessionHelper
 * built from itself and 7.
 */
package app.core;

import app.callback.CompletionCallback;

public final class ExtendedSession extends BaseSession {

    public final SessionHelper listenerHelper = new SessionHelper(this, 7);

    public ExtendedSession(SessionRequest request, CompletionCallback callback, SessionStore store, SessionObserver observer) {
        super(request, callback, store, observer);
    }
}
