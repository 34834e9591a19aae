/*
 * Passes each emitted list to the fragment's color palette, turning null into an empty list.
 */
package app.lockscreen2

import kotlinx.coroutines.flow.FlowCollector

class ViewModelListCollector(
    private val fragment: LockSettingsFragment
) : FlowCollector<List<String>?> {
    override suspend fun emit(value: List<String>?) {
        fragment.setColorPalette(value ?: emptyList())
    }
}
