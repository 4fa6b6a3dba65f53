// Stand-in for kotlinx-coroutines' DUMMY_PROCESS_RESULT_FUNCTION lambda: three arguments, answers null.
package coroutines;

import kotlin.jvm.functions.Function3;

public final class DefaultTernaryFunction implements Function3 {
    public static final DefaultTernaryFunction INSTANCE = new DefaultTernaryFunction();

    @Override
    public Object invoke(Object a, Object b, Object c) {
        return null;
    }
}
