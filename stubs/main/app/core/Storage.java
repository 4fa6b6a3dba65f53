// Stand-in for a Flurry SDK internal: the storage service.
package app.core;

public final class Storage {
    public final Cache cache = new Cache();

    public static final class Cache {
        public void reset(Object value) {
        }
    }
}
