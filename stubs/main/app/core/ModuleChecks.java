// Stand-in for a Flurry SDK internal: the add-on module check.
package app.core;

import com.flurry.android.FlurryModule;

public final class ModuleChecks {
    public static void verify(FlurryModule module) {
    }
}
