/*
 * A fixed ring of 128 slots holding QueuedTask. producerIndex and consumerIndex only ever
 * increase, and index & 127 picks the slot. offer writes at the producer index. poll claims the
 * consumer index by compare-and-set, so several threads may poll at once. steal takes the task at
 * a given index only if its blocking kind matches, without moving either index.
 * blockingTasksInBuffer counts buffered tasks whose context.mode is 1 and is changed on every add
 * and remove.
 */
package app.taskqueue;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.jetbrains.annotations.Nullable;

public final class BoundedTaskQueue {
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(BoundedTaskQueue.class, Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(BoundedTaskQueue.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(BoundedTaskQueue.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(BoundedTaskQueue.class, "blockingTasksInBuffer");
    private volatile int blockingTasksInBuffer;
    private volatile int consumerIndex;
    private volatile int producerIndex;
    @Nullable
    private volatile Object lastScheduledTask;
    public final AtomicReferenceArray buffer = new AtomicReferenceArray(128);

    //放入任务，缓冲区已满时原样返回该任务
    public final QueuedTask offer(QueuedTask task) {
        // The queue is full when the indices are 127 apart, so at most 127 tasks are held. For
        // example, producer 130 and consumer 3 gives 127, and the task is handed back. The
        // subtraction stays correct when the ints wrap past their maximum.
        if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
            return task;
        }
        // Counted before the task becomes visible, so the count can briefly be ahead of what is in
        // the buffer.
        if ((task.context.mode == 1 ? true : false)) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        int slot = producerIndexUpdater.get(this) & 127;
        // poll moves consumerIndex forward before it clears the slot, so the slot can still hold
        // the old task. The producer spins until it is cleared.
        while (this.buffer.get(slot) != null) {
            Thread.yield();
        }
        // The task is stored before producerIndex moves, so a poller that sees the new index finds
        // the task in place.
        this.buffer.lazySet(slot, task);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    //取出元素
    public final QueuedTask poll() {
        while (true) {
            int consumer = consumerIndexUpdater.get(this);
            if (consumer - producerIndexUpdater.get(this) == 0) {
                return null;
            }

            int slot = consumer & 127;
            // Only the thread whose CAS wins owns this index. The others go round the outer loop
            // again with a fresh index.
            if (consumerIndexUpdater.compareAndSet(this, consumer, consumer + 1)) {
                do {
                    // Clearing the slot frees it for offer. If steal already emptied it, the break
                    // returns to the outer loop, which moves on to the next index.
                    Object item = this.buffer.getAndSet(slot, null);
                    if (item == null) {
                        break;
                    }

                    //区分布阻塞式和阻塞式任务队列
                    if ((((QueuedTask) item).context.mode == 1 ? true : false)) {
                        blockingTasksInBufferUpdater.decrementAndGet(this);
                    }
                    return (QueuedTask) item;
                } while (true);
            }
        }
    }


    /**
     * index is a raw index that is reduced to a slot. Returns null when the slot is empty, the
     * task's kind does not match, or another thread takes it first. The CAS is retried only while
     * the slot still holds the same task.
     */
    public final QueuedTask steal(int index, boolean blocking) {
        int slot = index & 127;

        Object candidate = this.buffer.get(slot);
        if (candidate != null) {
            boolean isBlocking = ((QueuedTask) candidate).context.mode == 1;

            //仅当该位置任务的阻塞类型与要求一致时才取出
            if (isBlocking == blocking) {
                boolean removed = false;
                do {
                    if (this.buffer.compareAndSet(slot, candidate, null)) {
                        removed = true;
                        break;
                    }
                } while (this.buffer.get(slot) == candidate);

                if (removed) {
                    // Only mode-1 tasks were counted, so the count is lowered only for them.
                    if (blocking) {
                        blockingTasksInBufferUpdater.decrementAndGet(this);
                    }
                    return (QueuedTask) candidate;
                }
                return null;
            }
        }
        return null;
    }
}
