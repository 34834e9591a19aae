/*
 * Edits the home-screen background of one stored lock item. setLockId loads the item and seeds
 * type, colours, colour flag and both bitmaps. The setters then change that state, and savePhoto
 * writes it back through WallpaperModel. loading stays true while any of these coroutines runs.
 * savePhoto does nothing until setLockId has stored a non-zero id, so the calls must come in that
 * order.
 */
package wallpaper.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.wallpaper.model.BackgroundType
import app.wallpaper.model.BackgroundTypeResolver
import app.wallpaper.model.LockScreenItem
import app.wallpaper.model.WallpaperImageLoader
import app.wallpaper.model.WallpaperModel
import app.wallpaper.util.combine
import kotlinx.coroutines.launch

class WallpaperHomeViewModel(private val model: WallpaperModel, private val imageLoader: WallpaperImageLoader) : ViewModel() {

    /**
     * Zero means no lock item has been set; savePhoto checks for this.
     */
    private var lockIdValue: Long = 0L
    val lockId: Long
        get() = lockIdValue

    private var lockDataValue: LockScreenItem? = null
    var lockData: LockScreenItem?
        get() = lockDataValue
        set(value) {
            lockDataValue = value
        }

    private val _type = MutableLiveData<BackgroundType?>(BackgroundType.PAIR)
    val type: LiveData<BackgroundType?> get() = _type

    private val _colorEnabled = MutableLiveData<Boolean?>(false)
    val colorEnabled: LiveData<Boolean?> get() = _colorEnabled

    private val _photo = MutableLiveData<Bitmap?>(null)
    val photo: LiveData<Bitmap?> get() = _photo

    private val _primaryColor = MutableLiveData<String?>("#079ecb")
    val primaryColor: LiveData<String?> get() = _primaryColor

    private val _secondaryColor = MutableLiveData<String?>("#079ecb")
    val secondaryColor: LiveData<String?> get() = _secondaryColor

    private val _previewPhoto = MutableLiveData<Bitmap?>(null)
    val previewPhoto: LiveData<Bitmap?> get() = _previewPhoto

    /**
     * Old home-image paths that setLockId collects and savePhoto deletes after a successful save.
     */
    private var lockIds: List<String> = emptyList()

    private var _loading = MutableLiveData<Boolean?>(false)
    val loading: LiveData<Boolean?> get() = _loading

    private val _paired = MutableLiveData<Boolean?>(false)
    val paired: LiveData<Boolean?> get() = _paired

    /**
     * Pairs the gradient bitmap with the colour flag, reading a null flag as false.
     */
    val gradientAndVisible: LiveData<Pair<Bitmap?, Boolean>> = photo.combine(colorEnabled) { bitmap, enabled ->
        bitmap to (enabled ?: false)
    }

    val photoAndVisible: LiveData<Pair<Bitmap?, Boolean>> = previewPhoto.combine(colorEnabled) { bitmap, enabled ->
        bitmap to (enabled ?: false)
    }

    /**
     * Null unless the type is pair or photo; otherwise it passes the colour flag through
     * unchanged.
     */
    val colorAllowed: LiveData<Boolean?> = type.combine(colorEnabled) { type, enabled ->
        when {
            type?.isPairOrPhoto() != true -> null
            else -> enabled
        }
    }

    private val homeType: BackgroundType
        get() = _type.value ?: BackgroundType.PAIR

    /**
     * GRADIENT reads the secondary colour and every other type reads the primary, each falling
     * back to the default hex value when null.
     */
    private val backgroundColor: String
        get() = when (homeType == BackgroundType.GRADIENT) {
            true -> _secondaryColor.value ?: "#079ecb"
            else -> _primaryColor.value ?: "#079ecb"
        }

    /**
     * Sets both colours so the value sent on save matches whichever colour backgroundColor reads
     * for the current type.
     */
    fun setColor(color: String) {
        _primaryColor.value = color
        _secondaryColor.value = color
    }

    fun setSecondaryColor(color: String) {
        _secondaryColor.value = color
    }

    /**
     * The id is stored before the coroutine starts, so savePhoto sees it at once, though lockData
     * and lockIds arrive only after getLockItem returns. invokeOnCompletion clears loading whether
     * the job finishes, fails or is cancelled.
     */
    fun setLockId(id: Long) {
        lockIdValue = id
        _loading.value = true
        viewModelScope.launch {
            val item = model.getLockItem(id)
            lockData = item
            _primaryColor.value = item.homeColor
            _secondaryColor.value = item.homeColor
            _type.value = BackgroundTypeResolver.fromValue(item.homeType)
            _colorEnabled.value = item.homeBlur

            // skip normal and blur paths, so they are not deleted
            lockIds = listOf(
                item.wallpaperHomeOriginalPath,
                item.pathWallpaperHome,
                item.pathWallpaperHomeBlur
            ).filter { path ->
                path != item.pathWallpaperNormal && path != item.pathWallpaperBlur
            }

            // Both image loads run as concurrent children. The joins keep the outer job, and with
            // it loading, active until both bitmaps are set.
            val pairJob = launch {
                _photo.value = imageLoader.loadWallpaperFromUrl(item.pathWallpaperNormal.orEmpty())
            }

            val photoJob = launch {
                _previewPhoto.value = imageLoader.loadWallpaperFromUrl(item.wallpaperHomeOriginalPath)
            }
            pairJob.join()
            photoJob.join()
        }.invokeOnCompletion {
            _loading.value = false
        }
    }

    /**
     * Replaces the bitmap behind photo and gradientAndVisible; previewPhoto is left unchanged.
     */
    fun setPreviewPhoto(bitmap: Bitmap) {
        _photo.value = bitmap
    }

    /**
     * Decodes the picked image into previewPhoto, which savePhoto later sends as the original
     * bitmap.
     */
    fun setPhoto(path: Uri) {
        _loading.value = true
        viewModelScope.launch {
            _previewPhoto.value = imageLoader.loadWallpaperFromUri(path)
        }.invokeOnCompletion {
            _loading.value = false
        }
    }

    fun setType(type: BackgroundType) {
        _type.value = type
    }

    /**
     * Returns early for a null bitmap or while lockId is 0. Otherwise it sends the current type,
     * the colour chosen by backgroundColor, the colour flag as isNormal and the preview photo.
     * When lockData is null, the fixed shortcut actions are sent as fallbacks.
     */
    fun savePhoto(bitmap: Bitmap?) {
        if (bitmap == null || lockId == 0L) return

        _loading.value = true
        viewModelScope.launch {
            val paired = model.updatePathHome(
                bitmap = bitmap,
                type = homeType,
                diff = backgroundColor,
                isNormal = _colorEnabled.value ?: false,
                originalBitmap = _previewPhoto.value,
                lockId = lockId,
                shortcutLeft = lockData?.shortcutLeft ?: "android.hardware.camera.flash",
                shortcutRight = lockData?.shortcutRight ?: "android.media.action.STILL_IMAGE_CAMERA",
                path = lockData?.imageEffect ?: ""
            )
            // Old files are removed only when the model reports the save as paired, so a failed
            // save keeps the previous images.
            if (paired) {
                lockIds.forEach { path ->
                    if (path.isNotEmpty()) {
                        model.removePath(path)
                    }
                }
            }
            _paired.value = paired
        }.invokeOnCompletion {
            _loading.value = false
        }
    }

    /**
     * Toggles only for pair or photo types. A null flag counts as false, so the first toggle sets
     * it to true.
     */
    fun toggleColorEnabled() {
        val type = _type.value
        val value = type?.isPairOrPhoto() == true
        if (value) {
            _colorEnabled.value = !(_colorEnabled.value ?: false)
        }
    }

    /**
     * ViewModelProvider reuses an existing instance for this fragment, so the new model and loader
     * reach the view model only when it is first created.
     */
    companion object Factory {
        fun create(fragment: Fragment): WallpaperHomeViewModel {
            val context = fragment.requireContext().applicationContext
            val model = WallpaperModel(context)
            val imageLoader = WallpaperImageLoader(context)
            val owner = fragment
            val factory = HomeViewModelFactory(model, imageLoader)
            return ViewModelProvider(owner, factory).get(WallpaperHomeViewModel::class.java)
        }
    }

    private class HomeViewModelFactory(
        private val model: WallpaperModel,
        private val imageLoader: WallpaperImageLoader
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is not checked; every request yields a WallpaperHomeViewModel cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return WallpaperHomeViewModel(model, imageLoader) as T
        }
    }
}
