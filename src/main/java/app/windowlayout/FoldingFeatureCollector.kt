package app.windowlayout

import androidx.window.layout.h0_2
import androidx.window.layout.i_2
import kotlinx.coroutines.flow.FlowCollector

// Passes on the first folding feature of each layout info, if there is one
class FoldingFeatureCollector(
    private val collector: FlowCollector<Any?>,
    private val holder: WindowTrackerHolder
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws ClassCastException if the value is not an h0_2.
        val info = value as h0_2
        var feature: i_2? = null
        for (item in info.a) {
            if (item is i_2) {
                feature = item
                break
            }
        }
        // Infos with no i_2 emit nothing, so downstream never receives null.
        if (feature != null) collector.emit(feature)
    }
}
