// Stand-in for the measurement engine's remote config.
package app.measurement;

public class AppConfig {
    public Store store;
    public interface Store { String getString(String packageName, String name); }
    /**
     * Gives the key's default only; the real config checks stored values first.
     */
    public Boolean getBoolean(String packageName, ConfigKey<Boolean> key) { return key.defaultValue; }
    public Long getLong(String packageName, ConfigKey<Long> key) { return key.defaultValue; }
    public Integer getInt(String packageName, ConfigKey<Integer> key) { return key.defaultValue; }
    public String getString(String packageName, ConfigKey<String> key) { return key.defaultValue; }
}
