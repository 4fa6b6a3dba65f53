// Stand-in for a Flurry SDK internal: a screen state.
package app.core;

public final class ScreenState {
}
