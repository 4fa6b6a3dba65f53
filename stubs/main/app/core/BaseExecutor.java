// Stand-in for a Flurry SDK internal: a one-thread executor over the given queue.
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseExecutor extends ThreadPoolExecutor {
    public BaseExecutor(TimeUnit unit, BlockingQueue queue) {
        super(1, 1, 0L, unit, queue);
    }
}
