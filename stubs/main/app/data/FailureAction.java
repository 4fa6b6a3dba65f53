// Stand-in for androidx.datastore's actor: what to do with undelivered messages.
package app.data;

public enum FailureAction {
    DEFAULT
}
