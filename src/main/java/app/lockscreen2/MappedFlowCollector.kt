/*
 * Forwards each upstream config downstream as its widgets list, emitting null when the config
 * itself is null.
 */
package app.lockscreen2

import app.wallpaper.model.LockScreenItem as LockScreenConfig
import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector(private val collector: FlowCollector<List<String>?>) : FlowCollector<LockScreenConfig?> {
    override suspend fun emit(value: LockScreenConfig?) {
        collector.emit(value?.widgets)
    }
}
