// Stand-in for kotlinx.coroutines: a job's completion handlers.
package app.jobs;

import app.data.CloseHandler;

public class WorkHandleImpl implements WorkHandle {
    public void onCompletion(boolean onCancelling, boolean invokeImmediately, CloseHandler handler) {
    }
}
