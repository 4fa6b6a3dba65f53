// Stand-in for a Flurry SDK internal: an event sink.
package app.core;

public interface Sink {
}
