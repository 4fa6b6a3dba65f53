/*
 * Kotlin function type taking two untyped arguments and returning an untyped result.
 */
package app.function;

import kotlin.Function;

public interface BinaryFunction extends Function {
    Object apply(Object t, Object u);
}
