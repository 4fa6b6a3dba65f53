// Stand-in for a Flurry SDK internal: a screen tracker.
package app.core;

public final class ScreenTracker {
}
