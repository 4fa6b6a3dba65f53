package app.function;

import app.lang.FunctionMarker;

/**
 * Two-argument callback. Its single method is named apply, not invoke.
 */
public interface BinaryFunction extends FunctionMarker {
    Object apply(Object t, Object u);
}
