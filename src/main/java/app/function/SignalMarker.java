package app.function;

import app.lang.FunctionMarker;

/**
 * Method-less marker. Its type alone carries meaning, through FunctionMarker.
 */
public interface SignalMarker extends FunctionMarker {
}
