package coroutines;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.jvm.functions.Function3;

public abstract class CoroutineDefaults {
  /**
   * Assigned once, in the static initializer, after the function's arity has been checked.
   */
  public static final Function3 dispatcher;

  static {
    DefaultTernaryFunction function = DefaultTernaryFunction.INSTANCE;
    // make sure the instance can be used as a three-argument function
    TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 3);
    dispatcher = function;
  }
}
