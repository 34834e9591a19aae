/*
 * Builds the home screen's data. It fetches wallpaper groups from the repository, prepares each
 * group's items by category and publishes them as state flows for the UI. Loading starts at
 * construction. When it finishes, observeStateChanges combines the groups with the header and
 * defaults flags into the flat items list that the screen renders. Separately, the repository's
 * lock screen id stream drives a database observation whose latest item lands in itemsState. A
 * companion create method and a nested factory build the instance scoped to an activity, and
 * onCleared destroys two banner ads.
 */
package app.home2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.config.AdManager
import app.lockscreen.db.LockScreenItemDao
import app.wallpaper.model.LockScreenItem
import app.wallpaper.model.WallpaperCategory
import app.wallpaper.model.WallpaperImageLoader
import app.wallpaper.model.WallpaperItem
import com.norravo.wallpaper.database.LockScreenDatabase
import app.home.model.HomeItem as HomeListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import wallpaper.api.WallpaperRepository

class HomeViewModel(
    private val repository: WallpaperRepository,
    private val imageLoader: WallpaperImageLoader,
    private val dao: LockScreenItemDao
) : ViewModel() {

    /**
     * Holds the processed groups. It stays empty until the first load finishes, and
     * loadWallpaperGroups checks its contents to decide whether to load.
     */
    private val wallpaperGroups = MutableStateFlow<List<WallpaperCategory>>(emptyList())
    private val loading = MutableStateFlow(false)
    /**
     * Public and mutable, and also exposed read-only below. This class never reads its value; only
     * its changes matter, because each one makes observeStateChanges rebuild the list.
     */
    val showDefaults = MutableStateFlow(false)
    val showHeader = MutableStateFlow(false)
    /**
     * The list the screen renders, rebuilt by observeStateChanges whenever the groups, header flag
     * or defaults flag change. It stays empty until the first load completes.
     */
    val items = MutableStateFlow<List<HomeListItem>>(mutableListOf())

    /**
     * Latest lock screen item from the database, written by the collector started in init.
     */
    private val itemsState = MutableLiveData<LockScreenItem>()
    private val itemsStateLive: LiveData<LockScreenItem> = itemsState

    /**
     * Read-only views of the private flows; each getter returns the same underlying flow.
     */
    val wallpaperGroupsState: StateFlow<List<WallpaperCategory>> get() = wallpaperGroups
    val loadingState: StateFlow<Boolean> get() = loading
    val showDefaultsState: StateFlow<Boolean> get() = showDefaults
    val showHeaderState: StateFlow<Boolean> get() = showHeader

    // The names HomeFragment uses.
    val isLoading: StateFlow<Boolean> get() = loading
    /**
     * Exposed as mutable so the fragment can set the flags. Once observeStateChanges has started,
     * each write re-runs its combine.
     */
    val mutableShowDefaults: MutableStateFlow<Boolean> get() = showDefaults
    val mutableShowHeader: MutableStateFlow<Boolean> get() = showHeader

    init {
        loadWallpaperGroups()

        // flatMapLatest cancels the observation for the previous id when a new id arrives, so only
        // the current lock screen's item reaches itemsState.
        viewModelScope.launch {
            // Switch to the items of the latest lock screen id emitted by the repository
            repository.wallpaperCount
                .flatMapLatest { lockScreenId ->
                    dao.observeItemById(lockScreenId)
                }
                .collectLatest { data ->
                    itemsState.value = data
                }
        }
    }

    private fun loadWallpaperGroups() {
        // Loads only when there are no groups or none has category featured. For example, groups
        // [emoji, colors] pass the check and load, while any list containing a featured group is
        // left as it is.
        if (wallpaperGroups.value.isEmpty() || wallpaperGroups.value.none { it.category == "featured" }) {
            loading.value = true
            viewModelScope.launch {
                val allGroups = repository.getWallpaperGroups()
                // Each group is processed in its own async block. awaitAll returns the results in
                // the order of the original list, so screen order matches the repository's order.
                val processedGroups = allGroups.map { group ->
                    async {
                        when (group.category) {
                            "emoji" -> {
                                // Items get their bitmap set directly on the item object and are
                                // collected into a new list, which then replaces the group's
                                // items.
                                val processedItems = mutableListOf<WallpaperItem>()
                                group.wallpaperItems.forEach { item ->
                                    if (item.colorCode.isNotEmpty() && item.emojis.isNotEmpty()) {
                                        try {
                                            val bitmap = imageLoader.loadEmojiWallpaper(
                                                item.emojis,
                                                item.colorCode,
                                                item.alpha,
                                                item.tint
                                            )
                                            item.bitmap = bitmap
                                            processedItems += item
                                        } catch (e: Exception) {
                                            // items whose image fails to load are left out
                                        }
                                    }
                                }
                                // Items missing a colour or emojis are dropped; if none remain,
                                // generated emoji wallpapers replace the whole group.
                                group.wallpaperItems = processedItems

                                if (group.wallpaperItems.isEmpty()) {
                                    group.wallpaperItems = imageLoader.generateEmojiWallpapers()
                                }
                            }

                            "featured" -> {
                                val processedItems = mutableListOf<WallpaperItem>()
                                // Named items pass through unchanged; only unnamed ones need a
                                // generated bitmap. An unnamed item with an empty colour code is
                                // skipped, because return@forEach acts as continue inside forEach.
                                group.wallpaperItems.forEach { item ->
                                    if (item.name.isEmpty()) {
                                        try {
                                            if (item.colorCode.isEmpty()) return@forEach
                                            // Emojis take priority: an unnamed item with both
                                            // emojis and a colour gets an emoji wallpaper,
                                            // otherwise it gets a plain colour wallpaper picked by
                                            // tint.
                                            val bitmap = if (item.emojis.isNotEmpty()) {
                                                imageLoader.loadEmojiWallpaper(
                                                    item.emojis,
                                                    item.colorCode,
                                                    item.alpha,
                                                    item.tint
                                                )
                                            } else {
                                                // loadColorWallpapers returns a collection indexed by
                                                // item.tint; an index outside it throws and the
                                                // item is dropped by the catch below.
                                                imageLoader.loadColorWallpapers(item.colorCode, item.alpha)[item.tint]
                                            }
                                            item.bitmap = bitmap
                                            processedItems += item
                                        } catch (e: Exception) {
                                            // items whose image fails to load are left out
                                        }
                                    } else {
                                        processedItems += item
                                    }
                                }

                                group.wallpaperItems = processedItems
                            }

                            "colors" -> {
                                val processedItems = mutableListOf<WallpaperItem>()
                                group.wallpaperItems.forEach { item ->
                                    if (item.colorCode.isNotEmpty()) {
                                        // As in "featured", an item whose image fails to load is
                                        // left out.
                                        try {
                                            // Unlike featured, every coloured item here uses the
                                            // colour wallpaper set, even if it also has emojis.
                                            val bitmap = imageLoader.loadColorWallpapers(item.colorCode, item.alpha)
                                            item.bitmap = bitmap[item.tint]
                                            processedItems += item
                                        } catch (e: Exception) {
                                            // items whose image fails to load are left out
                                        }
                                    }
                                }

                                group.wallpaperItems = processedItems

                                // If no item survived, generated colour wallpapers stand in for
                                // the empty group.
                                if (group.wallpaperItems.isEmpty()) {
                                    group.wallpaperItems =
                                        imageLoader.generateColorWallpapers()
                                }
                            }

                            else -> {
                                // Other categories only drop unnamed items. For example, three
                                // items where only the middle one has an empty name keep the first
                                // and third. The filter runs on the IO dispatcher.
                                withContext(Dispatchers.IO) {
                                    group.wallpaperItems = group.wallpaperItems.filter { it.name.isNotEmpty() }
                                }
                            }
                        }
                        group
                    }
                }.awaitAll()

                // Groups are published before loading is cleared, so the first list built by the
                // combine already holds the processed groups.
                wallpaperGroups.value = processedGroups
                loading.value = false
                // The combined list is only built after a load finishes, so items stays empty
                // while loading is true.
                observeStateChanges()
            }
        }
    }

    private fun observeStateChanges() {
        viewModelScope.launch {
            // The showDefaults value is ignored, but as an input each change to it re-emits the
            // list. For example, header true with three groups yields five entries: Header, one
            // NestedListItem holding all groups, then three CategoryItems.
            combine(
                showDefaultsState,
                wallpaperGroupsState,
                showHeaderState,
            ) { _, groups, header ->
                val list = mutableListOf<HomeListItem>()

                if (header) {
                    list.add(HomeListItem.Header)
                }

                list.add(HomeListItem.NestedListItem(groups))
                groups.forEach {
                    list.add(HomeListItem.CategoryItem(it))
                }

                list
            }.collect{
                items.value = it
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Destroys the banner ads for the home and animation_list keys through the AdManager
        // singleton when this ViewModel is cleared, that is, when its owning activity is finished
        // for good.
        AdManager.getInstance().getBannerAd("home").destroy()
        AdManager.getInstance().getBannerAd("animation_list").destroy()
    }

    companion object {
        /**
         * Scoped to the activity: ViewModelProvider returns the stored instance if there is one,
         * so the factory only builds a new one on the first request. A repository and an image
         * loader are still constructed on every call.
         */
        fun create(activity: FragmentActivity): HomeViewModel {
            // Only the application context is passed on, so nothing created here holds the
            // activity.
            val appContext = activity.applicationContext
            val factory = HomeViewModelFactory(
                WallpaperRepository(appContext),
                WallpaperImageLoader(appContext),
                appContext
            )
            return ViewModelProvider(activity, factory).get(HomeViewModel::class.java)
        }
    }

    class HomeViewModelFactory(
        private val repository: WallpaperRepository,
        private val wallpaperImageLoader: WallpaperImageLoader,
        private val context: Context
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a HomeViewModel, casting it to T. The DAO comes
         * from LockScreenDatabase.getDatabase using the stored context.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HomeViewModel(
                repository,
                wallpaperImageLoader,
                LockScreenDatabase.getDatabase(context).getLockScreenDao()
            ) as T
        }
    }
}
