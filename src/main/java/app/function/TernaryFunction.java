package app.function;

import app.lang.FunctionMarker;

/**
 * Three-argument callback returning any object. Callers decide each argument's type.
 */
public interface TernaryFunction extends FunctionMarker {
    Object invoke(Object data, Object model, Object callback);
}
