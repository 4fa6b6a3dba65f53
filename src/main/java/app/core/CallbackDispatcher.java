/*
 * A base class for dispatchers whose work runs through a task queue backed by the PROVIDER
 * executor. Subscribing and publishing never act directly; each posts a task that carries this
 * dispatcher and the argument.
 */
package app.core;

import java.util.HashSet;

public abstract class CallbackDispatcher extends TaskQueue {

    public HashSet listeners = null;

    public CallbackDispatcher() {
        super(ExecutorRegistry.getExecutor(Component.PROVIDER));
        listeners = new HashSet();
    }

    public void subscribe(Listener listener) {
        // A null listener is dropped here, so no task is posted for it.
        if (listener == null) {
            return;
        }

        ListUpdateTask task = new ListUpdateTask(this, listener, 0);
        this.post(task);
    }

    public final void publish(Object payload) {
        TaskRunner task = new TaskRunner(21, this, payload);
        this.post(task);
    }
}
