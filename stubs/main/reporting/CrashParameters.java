// Stand-in for a Flurry SDK internal: the crash parameters; none is set.
package reporting;

import java.util.HashMap;
import java.util.Map;

public final class CrashParameters {
    public static Map getParameters() {
        return new HashMap();
    }
}
