// Stand-in for a Flurry SDK internal: what an event carries.
package app.core;

public interface EventPayload {
}
