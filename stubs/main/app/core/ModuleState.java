// Stand-in for a Flurry SDK internal: the module registration flags.
package app.core;

public final class ModuleState {
    public static boolean bridgeLoaded;
    public static boolean addOnsRegistered;
}
