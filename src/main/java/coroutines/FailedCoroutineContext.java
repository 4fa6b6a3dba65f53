/*
 * Pairs a coroutine context with a throwable. Each context operation is forwarded unchanged to the
 * wrapped context, so plus and minusKey return the wrapped context's own results rather than a new
 * wrapper, and the stored exception is kept only on this object.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;

import kotlin.jvm.functions.Function2;

/**
 * A coroutine context that delegates everything to another context and remembers a failure.
 */
public final class FailedCoroutineContext implements CoroutineContext {
  public final Throwable exception;
  public final CoroutineContext context;

  public FailedCoroutineContext(final CoroutineContext context, final Throwable exception) {
    this.exception = exception;
    this.context = context;
  }

  @Override
  public CoroutineContext plus(final CoroutineContext context) {
    return this.context.plus(context);
  }

  @Override
  public CoroutineContext minusKey(Key key) {
    return context.minusKey(key);
  }

  @Override
  public Object fold(Object initialValue, Function2 operation) {
    return context.fold(initialValue, operation);
  }

  @Override
  public Element get(Key key) {
    return context.get(key);
  }
}
