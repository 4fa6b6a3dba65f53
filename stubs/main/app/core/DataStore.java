// Stand-in for a Flurry SDK internal: the data store's queue.
package app.core;

public final class DataStore extends CallbackDispatcher {
}
