package wallpaper.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.config.AdManager
import app.config.AppConfig
import app.wallpaper.model.BackgroundType
import app.wallpaper.model.ContentType2
import app.wallpaper.model.LoadState
import app.wallpaper.model.LockScreenItem
import app.wallpaper.model.WallpaperCategory
import app.wallpaper.model.WallpaperData
import app.wallpaper.model.WallpaperImageLoader
import app.wallpaper.model.WallpaperModel
import app.wallpaper.model.getLockScreenId
import app.wallpaper.util.AppStrings
import app.wallpaper.util.AppUtil
import forecast.CityLocation
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import wallpaper.api.WallpaperRepository
import weather.WeatherUtils

/**
 * The state of the wallpaper screens, one per activity: the saved lock screens, the wallpaper
 * catalogue, the lock screen being edited (wallpaperItemLive) with the wallpaper being built for
 * it (editStateLive), and the save that ends an edit (uiStateLive).
 */
class WallpaperViewModel(private val context: Context) : ViewModel() {
    private val model = WallpaperModel(context)
    val imageLoader = WallpaperImageLoader(context)
    private val repository = WallpaperRepository(context)

    /** A string resource to show, 0 for none. */
    val errorCode = MutableLiveData(0)
    val errorCodeLive: LiveData<Int> get() = errorCode

    private val loading = MutableLiveData(false)
    val loadingLive: LiveData<Boolean> get() = loading

    val editState = MutableLiveData(WallpaperData())
    val editStateLive: LiveData<WallpaperData> get() = editState

    private val uiState = MutableLiveData(LoadState())
    val uiStateLive: LiveData<LoadState> get() = uiState

    private val groups = MutableLiveData<List<WallpaperCategory>>()
    val groupsLive: LiveData<List<WallpaperCategory>> get() = groups

    private val wallpaperList = MutableLiveData<List<LockScreenItem>>()
    val wallpaperListLive: LiveData<List<LockScreenItem>> get() = wallpaperList

    /** Whether the saved lock screens may be shown: the storage permission is granted. */
    private val visible = MutableLiveData(hasStoragePermission())
    val visibleLive: LiveData<Boolean> get() = visible

    /** Whether the host shows its bottom navigation; the sub-screens turn it off. */
    val locationAllowed = MutableLiveData(true)

    val wallpaperItemLive = MutableLiveData(LockScreenItem())
    val shortCutLeftLive = MutableLiveData(LockScreenItem().shortcutLeft)
    val shortCutRightLive = MutableLiveData(LockScreenItem().shortcutRight)

    /** The lock screen that My lock screens shows first; 0 for the current one. */
    var wallpaperId = 0L
        private set

    /** Set once the storage permission was refused; later requests go to the app's settings. */
    var isWorking = false

    /** Set on the editor screen (WallpaperSettingsActivity) in update mode: a finished edit closes it. */
    private var ready = false
    /** Set once a save through the set-wallpaper sheet went back; not the editor screen's flag. */
    var isUiReady = false
        private set
    private var groupsJob: Job? = null
    private var editJob: Job? = null

    init {
        viewModelScope.launch { loadWallpaperList() }
    }

    fun isReady(): Boolean = ready

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun markUiReady() {
        isUiReady = true
    }

    fun setWallpaperIdValue(id: Long = 0L) {
        wallpaperId = id
        visible.value = hasStoragePermission()
    }

    fun loadWallpaperGroups() {
        if (!groups.value.isNullOrEmpty() || groupsJob?.isActive == true) return
        groupsJob = viewModelScope.launch {
            groups.value = repository.getWallpaperGroups()
                .map { async { loadWallpaperGroup(it) } }
                .awaitAll()
        }
    }

    /** Makes the lock screen with this id (a new one for 0 or less) the one being edited. */
    fun loadLockItem(id: Long, withWallpaper: Boolean = true) {
        loading.value = true
        viewModelScope.launch {
            val item = model.getLockItem(id)
            wallpaperItemLive.value = item
            shortCutLeftLive.value = item.shortcutLeft
            shortCutRightLive.value = item.shortcutRight
            if (withWallpaper && item.lockId > 0) {
                val type = ContentType2.values().firstOrNull { it.value == item.type } ?: ContentType2.IMAGE
                editState.value = WallpaperData(
                    loadBitmaps(item, type), item.position, type, item.emojis,
                    item.wallpaperImageOriginalPath, item.wallpaperColor, item.alpha, null,
                    item.imageEffect, item.isWidgetTop, item.scaleY, item.fontWeight, item.name
                )
            }
            loading.value = false
        }
    }

    fun resetWallpaperItem() {
        loadLockItem(0L, false)
    }

    /**
     * Starts a new lock screen: the one being edited goes back to the defaults. The wallpaper
     * picked for it stays (loaded or still loading), as the screens reset just before or just
     * after picking, and the editor opens with the pick.
     */
    fun resetWallpaperState() {
        val item = LockScreenItem()
        wallpaperItemLive.value = item
        shortCutLeftLive.value = item.shortcutLeft
        shortCutRightLive.value = item.shortcutRight
    }

    fun resetUiState() {
        uiState.value = LoadState()
    }

    fun resetEmojiCount() {
        errorCode.value = 0
    }

    fun setWallpaperType(type: ContentType2) {
        val data = editState.value ?: WallpaperData()
        editState.value = data.copy(
            data.bitmaps, data.position, type, data.emojis, data.path, data.color, data.alpha,
            data.homeBitmap, data.imageEffect, data.isWidgetTop, data.scaleY, data.fontWeight, data.name
        )
    }

    fun selectEmojiWallpaper(emojis: List<String>, color: String, alpha: Int, position: Int) =
        select(ContentType2.EMOJI, emojis, color, alpha, position) {
            imageLoader.loadEmojiBitmaps(emojis, color, alpha)
        }

    fun selectColorWallpaperItem(color: String, alpha: Int, position: Int) =
        select(ContentType2.COLOR, emptyList(), color, alpha, position) {
            imageLoader.loadColorWallpapers(color, alpha)
        }

    /** A catalogue picture: path is its address, color its filter and position the variant. */
    fun selectWallpaperItem(path: String, color: String = "", position: Int = 0) =
        select(ContentType2.IMAGE, emptyList(), color, 255, position, path) {
            imageLoader.loadWallpapers(path, accentOf(color))
        }

    /** A photo picked on the device. */
    fun selectWallpaperFromPath(uri: Uri, showLoading: Boolean) =
        select(ContentType2.IMAGE, emptyList(), "", 255, 0, uri.toString(), showLoading) {
            imageLoader.loadWallpaperFromUri(uri)?.let { imageLoader.buildWallpaperVariants(it, 0) }
                ?: emptyList()
        }

    fun selectRandomColorWallpaper() {
        editJob?.cancel()
        editJob = viewModelScope.launch {
            val item = imageLoader.generateColorWallpapers(1).first()
            selectColorWallpaperItem(item.colorCode, item.alpha, item.tint)
        }
    }

    fun selectRandomEmojiWallpaper() {
        editJob?.cancel()
        editJob = viewModelScope.launch {
            val item = imageLoader.generateEmojiWallpapers(1).first()
            selectEmojiWallpaper(item.emojis, item.colorCode, item.alpha, item.tint)
        }
    }

    fun selectColor(color: String, alpha: Int) {
        val data = editState.value ?: return
        selectColorWallpaperItem(color, alpha, data.position)
    }

    fun updateColorAlpha(alpha: Int) {
        val data = editState.value ?: return
        selectColorWallpaperItem(data.color, alpha, data.position)
    }

    fun selectEmojiColor(color: String, alpha: Int) {
        val data = editState.value ?: return
        selectEmojiWallpaper(data.emojis, color, alpha, data.position)
    }

    fun selectEmojiAlpha(alpha: Int) {
        val data = editState.value ?: return
        selectEmojiWallpaper(data.emojis, data.color, alpha, data.position)
    }

    fun selectImageColorFilter(hex: String) {
        val data = editState.value ?: return
        edit { selectImageColorFilter(hex, data) }
    }

    fun onEmojiSelected(emoji: String) {
        val data = editState.value ?: return
        edit { addEmojiCoroutine(data.emojis, emoji, data) }
    }

    /** Takes back the last emoji. */
    fun onEmojiActionClicked() {
        val data = editState.value ?: return
        if (data.emojis.isNotEmpty()) edit { removeEmojiCoroutine(data.emojis, data) }
    }

    /** Saves the edited lock screen with the wallpaper being built and makes it the current one. */
    fun saveLockScreen(shortcutLeft: String?, shortcutRight: String?, imageEffect: String, name: String) =
        save(shortcutLeft, shortcutRight, imageEffect, name) { }

    /** Saves the edited lock screen as saveLockScreen does, with this home-screen wallpaper. */
    fun applyHomeWallpaper(
        bitmap: Bitmap?,
        type: BackgroundType,
        original: Bitmap?,
        color: String,
        blur: Boolean,
        shortcutLeft: String,
        shortcutRight: String,
        imageEffect: String,
        name: String
    ) {
        if (bitmap == null) return
        save(shortcutLeft, shortcutRight, imageEffect, name) { id ->
            model.updatePathHome(bitmap, type, color, blur, original, id, false, shortcutLeft, shortcutRight, imageEffect)
        }
    }

    /** After the home wallpaper of this lock screen changed: My lock screens shows it again. */
    fun updateWallpaper(lockId: Long) {
        wallpaperId = lockId
        viewModelScope.launch { loadWallpaperList() }
    }

    fun setDefaultWallpaper(lockId: Long, onDone: () -> Unit) {
        loading.value = true
        viewModelScope.launch {
            val item = model.getLockItem(lockId)
            model.setDefaultWallpaper(item, item.imageEffect)
            loadWallpaperList()
            loading.value = false
            onDone()
        }
    }

    /** Turns the wallpaper picked at the start (a drawable) into the current lock screen. */
    fun checkUpdateWallpaper(resId: Int) {
        viewModelScope.launch {
            val bitmap = imageLoader.loadWallpaper(resId) ?: return@launch
            val item = LockScreenItem()
            item.lockId = model.saveWallpaper(item, bitmap)
            if (item.lockId > 0) model.setDefaultWallpaper(item, item.imageEffect)
            loadWallpaperList()
        }
    }

    /**
     * Once the location may be read: the device's last known place becomes the weather city, and the
     * edited lock screen is drawn again, so its weather widgets fetch that city's forecast.
     */
    fun updateWeatherWidgets() {
        val locations = context.getSystemService(LocationManager::class.java)
        locations.getProviders(true).firstNotNullOfOrNull { locations.getLastKnownLocation(it) }?.let {
            WeatherUtils.saveCityWeather(context, CityLocation("", it.latitude.toString(), it.longitude.toString()))
        }
        wallpaperItemLive.value = wallpaperItemLive.value
    }

    /** Loads the interstitial that follows a finished edit, when remoteKey allows it. */
    fun maybeShowLockAd(context: Context, screen: String, remoteKey: String) {
        if (!interstitialAllowed(context, remoteKey)) return
        val ads = AdManager.getInstance().defaultLoadInter
        ads.setScreenName(screen)
        ads.loadInterIfAllowed { }
    }

    /** Runs block after the interstitial, or at once when remoteKey or the purchase rule it out. */
    fun runAfterInterstitial(activity: Activity, remoteKey: String, block: () -> Unit) {
        if (interstitialAllowed(activity, remoteKey)) {
            AdManager.getInstance().defaultLoadInter.showInter(activity, remoteKey) { block() }
        } else {
            block()
        }
    }

    private fun interstitialAllowed(context: Context, remoteKey: String) =
        AppConfig.getInstance().getBoolean(remoteKey) && !AppUtil.isFeatureEnabled(context)

    private fun edit(block: suspend () -> Unit) {
        editJob?.cancel()
        editJob = viewModelScope.launch { block() }
    }

    private fun select(
        type: ContentType2,
        emojis: List<String>,
        color: String,
        alpha: Int,
        position: Int,
        path: String = "",
        showLoading: Boolean = false,
        load: suspend () -> List<Bitmap>
    ) = edit {
        if (showLoading) loading.value = true
        val bitmaps = load()
        val data = editState.value ?: WallpaperData()
        editState.value = data.copy(
            bitmaps, position, type, emojis, path, color, alpha, data.homeBitmap,
            data.imageEffect, data.isWidgetTop, data.scaleY, data.fontWeight, data.name
        )
        loading.value = false
    }

    private fun save(
        shortcutLeft: String?,
        shortcutRight: String?,
        imageEffect: String,
        name: String,
        home: suspend (Long) -> Unit
    ) {
        val data = editState.value
        val bitmap = data?.currentBitmap ?: return
        val item = wallpaperItemLive.value ?: LockScreenItem()
        item.type = data.type.value
        item.emojis = data.emojis
        item.wallpaperColor = data.color
        item.alpha = data.alpha
        item.position = data.position
        shortcutLeft?.let { item.shortcutLeft = it }
        shortcutRight?.let { item.shortcutRight = it }
        item.name = name
        loading.value = true
        uiState.value = LoadState(false, true, false, false, false, false)
        viewModelScope.launch {
            val original = if (data.type == ContentType2.IMAGE) data.bitmaps.firstOrNull() else null
            val id = model.saveWallpaper(item, bitmap, original, imageEffect)
            if (id > 0) {
                item.lockId = id
                home(id)
                // The current lock screen was applied as it was saved; another one is applied now.
                if (id != context.getLockScreenId()) {
                    val saved = model.getLockItem(id)
                    model.setDefaultWallpaper(saved, saved.imageEffect)
                }
                wallpaperId = id
                loadWallpaperList()
                uiState.value = LoadState(true, false, true, false, true, true)
            } else {
                errorCode.value = AppStrings.setWallpaperFailed
                uiState.value = LoadState(false, false, true, true, false, false)
            }
            loading.value = false
        }
    }

    private suspend fun loadBitmaps(item: LockScreenItem, type: ContentType2): List<Bitmap> =
        when (type) {
            ContentType2.EMOJI -> imageLoader.loadEmojiBitmaps(item.emojis, item.wallpaperColor, item.alpha)
            ContentType2.COLOR -> imageLoader.loadColorWallpapers(item.wallpaperColor, item.alpha)
            ContentType2.IMAGE -> imageLoader.loadWallpapers(
                item.wallpaperImageOriginalPath.ifEmpty { item.pathWallpaperNormal.orEmpty() },
                accentOf(item.wallpaperColor)
            )
        }

    private suspend fun loadWallpaperList() {
        wallpaperList.value = model.getWallpaperList()
        visible.value = hasStoragePermission()
    }

    private fun accentOf(color: String): Int =
        try {
            Color.parseColor(color)
        } catch (_: Exception) {
            0
        }

    private fun hasStoragePermission(): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= 33) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        /** The companion under the name the screens use: FACTORY.create(activity). */
        @JvmField
        val FACTORY = this

        /** The activity's instance, made and kept in its ViewModelStore on first use. */
        fun create(activity: ComponentActivity): WallpaperViewModel {
            val context = activity.applicationContext
            val factory = viewModelFactory { initializer { WallpaperViewModel(context) } }
            return ViewModelProvider(activity, factory)[WallpaperViewModel::class.java]
        }

        operator fun get(activity: ComponentActivity): WallpaperViewModel = create(activity)

        /** Puts the activity's instance in its store, for factories that only look it up. */
        fun registerInitializers(activity: ComponentActivity) {
            create(activity)
        }
    }
}
