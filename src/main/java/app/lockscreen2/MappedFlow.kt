/*
 * Wraps the source flow; each collect starts a new upstream collection routed through
 * MappedFlowCollector, so values arrive as widget lists.
 */
package app.lockscreen2

import app.wallpaper.model.LockScreenItem as LockScreenConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(private val flow: Flow<LockScreenConfig?>) : Flow<List<String>?> {
    override suspend fun collect(collector: FlowCollector<List<String>?>) {
        flow.collect(MappedFlowCollector(collector))
    }
}
