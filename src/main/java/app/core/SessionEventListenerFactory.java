/*
 * An OkHttp EventListener.Factory that gives each Call a new SessionEventListener tagged with the
 * current session id. setId changes the id only for listeners created after the call.
 */
package app.core;

import app.util.Preconditions;
import okhttp3.Call;
import okhttp3.EventListener;

public abstract class SessionEventListenerFactory implements EventListener.Factory {

    private String sessionId;

    @Override
    public SessionEventListener create(Call call) {
        return new SessionEventListener(sessionId);
    }

    public SessionEventListenerFactory(String id) {
        Preconditions.check();
        sessionId = id;
    }

    public void setId(String id) {
        sessionId = id;
    }
}
