/*
 * Supplies the host activity's ViewModelStore, so ViewModels created with it are shared across
 * that activity; requires attachment.
 */
package app.lockscreen2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val viewModelStore = fragment.requireActivity().viewModelStore
        return viewModelStore
    }
}
