// Stand-in for a Flurry SDK internal: an event's info.
package app.core;

public final class EventInfo {
}
