// Stand-in for a Flurry SDK internal: the registered modules; none registers.
package app.core;

import com.flurry.android.FlurryModule;

import java.util.LinkedHashMap;

public final class ModuleRegistry {
    public static final LinkedHashMap registeredModules = new LinkedHashMap();

    public static void registerModuleClass(Class moduleClass) {
    }

    public static void registerModule(FlurryModule module) {
    }

    public static void initializeModules() {
    }
}
