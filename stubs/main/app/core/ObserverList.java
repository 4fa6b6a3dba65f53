// Stand-in for a Flurry SDK internal: an observer set.
package app.core;

import java.util.HashSet;

public final class ObserverList extends HashSet {
}
