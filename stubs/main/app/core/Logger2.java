// Stand-in for a Flurry SDK internal: a settings or session queue.
package app.core;

public final class Logger2 {
    public Logger2(int kind) {
    }
}
