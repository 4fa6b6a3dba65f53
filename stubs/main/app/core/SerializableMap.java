// Stand-in for a Flurry SDK internal: a serializable map.
package app.core;

import java.util.HashMap;

public final class SerializableMap extends HashMap {
}
