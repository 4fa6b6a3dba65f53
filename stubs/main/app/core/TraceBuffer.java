// Stand-in for a Flurry SDK internal: the buffered trace entries.
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class TraceBuffer {
    public final ArrayList entries = new ArrayList();

    public List getEntries() {
        return new ArrayList(entries);
    }
}
