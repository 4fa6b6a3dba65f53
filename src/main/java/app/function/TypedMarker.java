package app.function;

import kotlin.Function;

/**
 * Marker interface with no methods. Only its kotlin.Function supertype applies.
 */
public interface TypedMarker extends Function {
}
