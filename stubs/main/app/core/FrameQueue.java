// Stand-in for a Flurry SDK internal: the frames waiting to be sent; none is sent.
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class FrameQueue implements ListenerCallback {
    public static boolean enabled;
    public final ArrayList queue = new ArrayList();

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public void processQueue() {
    }

    public void enqueue(List paths) {
        queue.addAll(paths);
    }
}
