// Stand-in for a Flurry SDK internal: a session store.
package app.core;

public interface SessionStore {
}
