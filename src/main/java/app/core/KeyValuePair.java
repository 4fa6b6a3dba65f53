/*
 * Holds one key and one value as strings, fixed at construction.
 */
package app.core;

public final class KeyValuePair {
    
    public final String key;
    public final String value;
    
    
    public KeyValuePair(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }
}
