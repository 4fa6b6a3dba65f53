// Stand-in for the measurement engine's config manager.
package app.measurement;

import androidx.collection.LruCache;

import com.google.android.gms.internal.measurement.d2_2;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    public final Map<String, Object> configs = new HashMap<>();
    public final LruCache<String, Object> cache = new LruCache<>(20);
    public void checkInitialized() {}
    public void applyConfig(String name, d2_2 config) {}
    public void applyDefault(String name) {}
}
