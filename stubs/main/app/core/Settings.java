// Stand-in for a Flurry SDK internal: the settings flags.
package app.core;

public final class Settings {
    public int flags;
}
