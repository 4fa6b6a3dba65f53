/*
 * Handles tasks that a ThreadPoolExecutor refuses: it only calls toString on the task and neither
 * runs nor resubmits it.
 */
package app.core;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class LoggingRejectedExecutionHandler implements RejectedExecutionHandler {

    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        r.toString();
    }
}
