/*
 * Contract for a keyed collection of elements that can be merged, shrunk by key, folded and
 * searched by key.
 */
package app.coroutine;

import app.function.BinaryFunction;

public interface CoroutineContext {
    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(Key key);

    Object fold(Object initial, BinaryFunction operation);

    Element get(Key key);
}
