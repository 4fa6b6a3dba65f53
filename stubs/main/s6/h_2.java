// Stand-in for a shrunk kotlinx-coroutines flow collector (a reference, the downstream collector and
// a function): it hands nothing on.
package s6;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowCollector;

public final class h_2 implements FlowCollector {
    public h_2(Ref.ObjectRef ref, FlowCollector collector, Function2 function) {
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
