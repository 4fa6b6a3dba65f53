// Stand-in for androidx.datastore's actor: the handler of each message.
package app.data;

public interface MessageHandler {
}
