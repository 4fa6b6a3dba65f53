// Stand-in for the collector of androidx.slidingpanelayout's FoldingFeatureObserver: it has no listener here.
package app.windowlayout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActivityLayoutSink implements FlowCollector {
    public ActivityLayoutSink(WindowTrackerHolder holder) {
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
