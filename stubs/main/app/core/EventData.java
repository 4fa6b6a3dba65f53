// Stand-in for a Flurry SDK internal: an event's data.
package app.core;

public final class EventData implements EventPayload {
}
