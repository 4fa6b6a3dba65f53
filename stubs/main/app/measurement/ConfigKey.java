// Stand-in for a measurement config key with its default value.
package app.measurement;

public class ConfigKey<T> {
    public final T defaultValue;
    public ConfigKey(T defaultValue) { this.defaultValue = defaultValue; }
    public T resolve(Object value) { return value == null ? defaultValue : (T) value; }
}
