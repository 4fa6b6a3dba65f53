package app.function;

import kotlin.Function;

/**
 * Method-less marker. Its type alone carries meaning, through kotlin.Function.
 */
public interface SignalMarker extends Function {
}
