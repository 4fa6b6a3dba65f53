// Stand-in for an SDK executor wrapper: hands each task to the wrapped executor.
package executor;

import java.util.concurrent.Executor;

public final class ExecutorWrapper implements Executor {
    private final Executor executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
