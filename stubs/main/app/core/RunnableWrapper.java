// Stand-in for a Flurry SDK internal: a runnable held weakly.
package app.core;

import java.lang.ref.WeakReference;

public final class RunnableWrapper implements Runnable {
    public final WeakReference runnableRef;

    public RunnableWrapper(Runnable runnable) {
        this.runnableRef = new WeakReference(runnable);
    }

    @Override
    public void run() {
        Runnable runnable = (Runnable) runnableRef.get();
        if (runnable != null) {
            runnable.run();
        }
    }
}
