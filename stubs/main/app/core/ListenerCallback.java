// Stand-in for a Flurry SDK internal: a listener callback.
package app.core;

public interface ListenerCallback {
}
