// Stand-in for a Flurry SDK internal: the batch reporter; nothing is sent.
package app.core;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class BatchReporter {
    public static final AtomicInteger counter = new AtomicInteger();

    public static void report(String name, List items, int level) {
    }
}
