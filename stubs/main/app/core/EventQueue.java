// Stand-in for a Flurry SDK internal: a listener set.
package app.core;

import java.util.HashSet;

public final class EventQueue extends HashSet {
    public EventQueue(int kind) {
    }
}
