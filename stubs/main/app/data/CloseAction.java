// Stand-in for androidx.datastore's actor: the action run when the actor's scope ends.
package app.data;

public interface CloseAction {
}
