package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A {@link Continuation} with an empty context that ignores every result.
 */
public final class EmptyContinuation implements Continuation {
  public static final EmptyContinuation INSTANCE = new EmptyContinuation();

  @Override
  public CoroutineContext getContext() {
    return EmptyCoroutineContext.INSTANCE;
  }

  /**
   * Drops every result, including failures, without rethrowing or logging it.
   */
  @Override
  public void resumeWith(Object result) {

  }
}
