/*
 * Chooses on each collection how upstream values reach the collector: mode 0 extracts folding
 * features, and other modes pass through h_2.
 */
package app.windowlayout

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import s6.h_2

// Mode 0 maps layout infos to folding features; other modes collect through the given function
class WindowLayoutFlow(
    private val flow: Flow<Any?>,
    private val argument: Any?,
    private val mode: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                // Layout infos without a folding feature emit nothing, and argument must be a
                // WindowTrackerHolder or the cast fails.
                flow.collect(FoldingFeatureCollector(collector, argument as WindowTrackerHolder))
            }
            else -> {
                // Created anew on each collection, so separate collects never share it.
                val ref = Ref.ObjectRef<Any?>()
                flow.collect(h_2(ref, collector, argument as Function2<Any?, Any?, Any?>))
            }
        }
    }
}
