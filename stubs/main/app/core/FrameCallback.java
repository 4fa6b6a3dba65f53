// Stand-in for a Flurry SDK internal: a frame's send callback.
package app.core;

public final class FrameCallback {
    public FrameCallback(TaskRunner task, int kind) {
    }
}
