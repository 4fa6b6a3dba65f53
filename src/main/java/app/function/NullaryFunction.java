/*
 * Kotlin function type whose invoke takes no arguments and returns an untyped result.
 */
package app.function;

import kotlin.Function;

public interface NullaryFunction extends Function {
    Object invoke();
}
