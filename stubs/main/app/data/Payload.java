// Stand-in for androidx.datastore's actor: the state a message carries.
package app.data;

public abstract class Payload {
}
