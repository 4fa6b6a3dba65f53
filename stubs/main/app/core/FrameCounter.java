// Stand-in for a Flurry SDK internal: the frame counter frame.
package app.core;

public final class FrameCounter extends BaseAttribute {
    public FrameCounter(long count) {
        super(0);
    }
}
