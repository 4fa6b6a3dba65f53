package app.function;

import kotlin.Function;

/**
 * Empty marker interface that adds nothing beyond kotlin.Function.
 */
public interface EmptyMarker extends Function {
}
