// Stand-in for a Flurry SDK internal: a memory tracker callback.
package app.core;

public interface MemoryTrackerCallback {
}
