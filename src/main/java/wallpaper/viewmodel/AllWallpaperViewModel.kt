/*
 * Filters a list of wallpaper categories down to the items of one category on a background
 * dispatcher and publishes the result through items. Factory returns the instance scoped to the
 * given fragment, so repeated calls for the same fragment share one view model and its last
 * published list.
 */
package wallpaper.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.wallpaper.model.WallpaperCategory
import app.wallpaper.model.WallpaperItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllWallpaperViewModel : ViewModel() {

    private val mutableItems: MutableLiveData<List<WallpaperItem>> = MutableLiveData()
    val items: LiveData<List<WallpaperItem>>
        get() = mutableItems

    /**
     * Concatenates the items of every group whose category equals the argument, keeping group
     * order. A category appearing in two groups contributes both groups' items, and no match
     * publishes an empty list.
     */
    fun setWallpaperItems(category: String, wallpaperGroups: List<WallpaperCategory>) {
        viewModelScope.launch {
            val items = withContext(Dispatchers.Default) {
                val result = ArrayList<WallpaperItem>()
                for (group: WallpaperCategory in wallpaperGroups) {
                    if (group.category == category) {
                        result.addAll(group.wallpaperItems)
                    }
                }
                result
            }
            // Runs after withContext returns, back on viewModelScope's main dispatcher, which
            // setting value on LiveData requires.
            mutableItems.value = items
        }
    }

    companion object Factory {
        fun create(fragment: Fragment): AllWallpaperViewModel {
            val context = fragment.requireContext().applicationContext
            return ViewModelProvider(fragment).get(AllWallpaperViewModel::class.java)
        }
    }
}
