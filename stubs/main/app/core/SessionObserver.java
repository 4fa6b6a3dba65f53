// Stand-in for a Flurry SDK internal: a session observer.
package app.core;

public interface SessionObserver {
}
