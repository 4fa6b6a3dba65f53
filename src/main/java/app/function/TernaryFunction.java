/*
 * Kotlin function type whose invoke takes three untyped arguments and returns one value.
 */
package app.function;

import kotlin.Function;

public interface TernaryFunction extends Function {
    Object invoke(Object data, Object model, Object callback);
}
