// Stand-in for androidx.datastore's actor: the loop that hands queued messages to the handler; it takes none.
package app.data;

public final class SendLoop implements Runnable {
    public SendLoop(ConfigHolder actor, Object continuation) {
    }

    @Override
    public void run() {
    }
}
