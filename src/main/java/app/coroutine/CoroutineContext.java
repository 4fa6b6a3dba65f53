package app.coroutine;

import app.function.BinaryFunction;

/**
 * Contexts combine with plus, drop an element with minusKey and are walked with fold.
 */
public interface CoroutineContext {
    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(Key2 key);

    Object fold(Object initial, BinaryFunction operation);

    Element2 get(Key2 key);
}
