// Stand-in for a Flurry SDK internal: the analytics session; it is never ready.
package app.core;

public final class Session {
    public Object sink;
    public int state;

    public boolean isReady() {
        return false;
    }
}
