// Stand-in for the measurement engine's config keys.
package app.measurement;

import java.util.ArrayList;
import java.util.List;

public class ConfigKeys {
    public static final List KEYS = new ArrayList();
    public static final ConfigKey<Boolean> BOOLEAN_VALUE = new ConfigKey<>(false);
    public static final ConfigKey<Long> LONG_VALUE = new ConfigKey<>(0L);
    public static final ConfigKey<Integer> INT_VALUE = new ConfigKey<>(0);
    public static final ConfigKey<String> RAW_STRING_VALUE = new ConfigKey<>("");
    public static final ConfigKey<String> STRING_VALUE = new ConfigKey<>("");
}
