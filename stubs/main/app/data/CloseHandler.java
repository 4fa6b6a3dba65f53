// Stand-in for androidx.datastore's actor: the completion handler of the actor's job.
package app.data;

public final class CloseHandler {
    public CloseHandler(CloseAction onClose, ConfigHolder actor, FailureAction onFailure, int kind) {
    }
}
