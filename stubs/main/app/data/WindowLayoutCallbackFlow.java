// Stand-in for kotlinx-coroutines' callbackFlow over androidx.window's layout producer: there is no
// window backend here, so the flow ends without a value.
package app.data;

import androidx.window.layout.f0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WindowLayoutCallbackFlow implements Flow {
    public WindowLayoutCallbackFlow(f0_2 producer) {
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
