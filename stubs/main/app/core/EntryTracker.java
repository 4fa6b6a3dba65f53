// Stand-in for a Flurry SDK internal: the pending report entries.
package app.core;

import java.util.HashMap;

public final class EntryTracker {
    public Object store;
    public final HashMap entries = new HashMap();
}
