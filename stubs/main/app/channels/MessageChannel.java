// Stand-in for kotlinx.coroutines: an unlimited channel; offer queues the element and answers with it.
package app.channels;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class MessageChannel {
    public final Queue queue = new ConcurrentLinkedQueue();

    public Object offer(Object element) {
        queue.add(element);
        return element;
    }
}
