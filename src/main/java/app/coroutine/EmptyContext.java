/*
 * Context with no elements, shared as the single INSTANCE. plus returns the other context
 * unchanged, minusKey returns this same instance, fold returns the initial value without calling
 * the operation, and get returns null for any non-null key.
 */
package app.coroutine;

import app.function.BinaryFunction;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {

    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        InvoiceFormatter.requireNotNull(context, "context");
        return context;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        // The key is checked for null even though nothing is removed.
        InvoiceFormatter.requireNotNull(key, "key");
        return this;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public final int hashCode() {
        // A constant hash fits the single shared instance.
        return 0;
    }

    @Override
    public final Element get(Key key) {
        InvoiceFormatter.requireNotNull(key, "key");
        return null;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    // A deserialized copy is replaced by the one instance, so identity checks still hold.
    private Object readResolve() {
        return INSTANCE;
    }
}
