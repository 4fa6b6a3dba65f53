/*
 * Base for a context made of a single element identified by its key. plus rejects a null context
 * and merges through InvoiceFormatter.combine. fold calls the operation once, with the initial
 * value and this element. get and minusKey pass this element and the key to ExceptionWrapper
 * helpers.
 */
package app.coroutine;

import app.function.BinaryFunction;

import app.measurement.ExceptionWrapper;

public abstract class AbstractContextElement implements Element {

    public final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        InvoiceFormatter.requireNotNull(context, "context");
        return InvoiceFormatter.combine(this, context);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return ExceptionWrapper.minusKey(this, key);
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        // With a single element there is nothing further to fold; the operation's result is
        // returned directly.
        return operation.apply(initial, this);
    }

    @Override
    public final Key getKey() {
        return key;
    }

    @Override
    public Element get(Key key) {
        return ExceptionWrapper.getElement(this, key);
    }
}
