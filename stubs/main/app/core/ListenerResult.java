// Stand-in for a Flurry SDK internal: an interceptor's answer: the drop rule and a replacement.
package app.core;

public final class ListenerResult {
    public final Object first;
    public final Object second;

    public ListenerResult(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
