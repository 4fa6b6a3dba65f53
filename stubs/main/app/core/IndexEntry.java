// Stand-in for a Flurry SDK internal: a sender index entry.
package app.core;

public final class IndexEntry {
    public String id;
}
