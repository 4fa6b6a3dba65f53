// Stand-in for a Flurry SDK internal: the data sender's queue.
package app.core;

public final class SenderSession extends CallbackDispatcher {
    public SenderIndex senderIndex;
}
