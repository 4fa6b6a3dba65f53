/*
 * Kotlin function type with one untyped argument; Success.filter calls it as a predicate returning
 * Boolean.
 */
package app.function;

import kotlin.Function;

public interface UnaryFunction extends Function {
    Object invoke(Object data);
}
