// Stand-in for a Flurry SDK internal: a variant id and version.
package app.core;

public final class Variant {
    public final int id;
    public final int version;

    public Variant(int id, int version) {
        this.id = id;
        this.version = version;
    }
}
