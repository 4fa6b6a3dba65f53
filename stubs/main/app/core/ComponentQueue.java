// Stand-in for a Flurry SDK internal: a settings or session queue.
package app.core;

public final class ComponentQueue {
    public ComponentQueue(int kind) {
    }
}
