// Stand-in for a Flurry SDK internal: the registered modules; none registers.
package app.core;

import java.util.LinkedHashMap;

public final class ModuleRegistry {
    public static final LinkedHashMap registeredModules = new LinkedHashMap();

    public static void registerModuleClass(Class moduleClass) {
    }

    public static void initializeModules() {
    }
}
