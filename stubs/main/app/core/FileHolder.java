// Stand-in for a Flurry SDK internal: the watched report directory.
package app.core;

public final class FileHolder {
    public FileWriteObserver observer;
    public ListenerCallback callback;
}
