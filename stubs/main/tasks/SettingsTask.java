// Stand-in for the Play services tasks API: a finished task, successful or with its failure, and the tasks that continue it.
package tasks;

import java.util.concurrent.Executor;

public interface SettingsTask {
    boolean isSuccessful();

    Exception getException();

    ChainedTask continueWith(Executor executor, Object continuation);

    ChainedTask continueWithTask(Executor executor, Object continuation);
}
