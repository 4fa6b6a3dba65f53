// Stand-in for a Flurry SDK internal: an event source.
package app.core;

public interface EventSourceProvider {
}
