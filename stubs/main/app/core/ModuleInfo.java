// Stand-in for a Flurry SDK internal: a registered module.
package app.core;

public final class ModuleInfo {
    public Class moduleClass;
}
