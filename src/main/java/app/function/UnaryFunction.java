package app.function;

import app.lang.FunctionMarker;

/**
 * One-argument callback. Success.filter casts its result to Boolean.
 */
public interface UnaryFunction extends FunctionMarker {
    Object invoke(Object data);
}
