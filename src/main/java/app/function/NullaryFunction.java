package app.function;

import app.lang.FunctionMarker;

/**
 * Callback that takes no arguments and returns any object.
 */
public interface NullaryFunction extends FunctionMarker {
    Object invoke();
}
