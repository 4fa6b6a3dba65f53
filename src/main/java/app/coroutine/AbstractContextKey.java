/*
 * Key built on a base key and a safe-cast function. A null base key is rejected. When the base key
 * is itself one of these keys, its topKey is reused, so a chain of nested keys all share one root.
 */
package app.coroutine;

import androidx.activity.c0_2;

import app.function.UnaryFunction;

public abstract class AbstractContextKey implements Key {

    public final UnaryFunction safeCast;
    public final Key topKey;

    public AbstractContextKey(Key baseKey, c0_2 safeCast ) {
        InvoiceFormatter.requireNotNull(baseKey, "baseKey");

        this.safeCast = safeCast;
        // Nested keys share the top-most base key
        topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey)baseKey).topKey : baseKey;
    }
}
