package app.function;

import app.lang.FunctionMarker;

/**
 * Marker interface with no methods. Only its FunctionMarker supertype applies.
 */
public interface TypedMarker extends FunctionMarker {
}
