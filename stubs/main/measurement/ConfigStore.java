// Stand-in for the measurement service's store of app configs.
package measurement;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public final Map<String, Object> configs = new HashMap<>();
    public final Map<String, Object> eesRuntimes = new HashMap<>();
}
