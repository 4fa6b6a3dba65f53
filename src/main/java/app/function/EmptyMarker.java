package app.function;

import app.lang.FunctionMarker;

/**
 * Empty marker interface that adds nothing beyond FunctionMarker.
 */
public interface EmptyMarker extends FunctionMarker {
}
