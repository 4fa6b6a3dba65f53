/*
 * Feeds an activity's window layout updates, reduced to folding features by mode 0, into an
 * ActivityLayoutSink, skipping any feature equal to the one before it.
 */
package app.windowlayout

import android.app.Activity
import androidx.window.layout.f0_2
import androidx.window.layout.g0_2
import app.data.WindowLayoutCallbackFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class ActivityLayoutCollector(
    private val holder: WindowTrackerHolder,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException when the holder's component is not a g0_2.
        val component = holder.component as g0_2
        val producer = f0_2(component, activity, null)
        val flow = WindowLayoutCallbackFlow(producer)
        WindowLayoutFlow(flow, holder, 0).distinctUntilChanged().collect(ActivityLayoutSink(holder))
    }
}
