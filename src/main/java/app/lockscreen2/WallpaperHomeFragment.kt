/*
 * Drives a wallpaper editing screen with four background modes (pair, solid colour, gradient and
 * photo): the user previews a wallpaper in one of them, then saves or applies it. onViewCreated
 * binds the views, wires clicks to the per-screen WallpaperHomeViewModel and observes its
 * LiveData. Thumbnail observers keep every mode button's icon current, while observeMode re-points
 * a single preview observer so only the active mode paints the large preview. Colour and photo
 * edits arrive through two activity-result launchers or a colour dialog and are written into the
 * view model. Done captures the preview bitmap and either saves it for an existing lock id or
 * hands it, with the mode's settings, to the activity-wide WallpaperViewModel. The screen closes
 * when that model or the paired flag reports completion.
 */
package app.lockscreen2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.norravo.common.viewlib.LoadingView
import com.norravo.common.viewlib.TextViewCustomFont
import com.appsgenz.photopicker.PhotoSelectActivity
import com.norravo.wallpaper.color_picker.ColorPickerActivity
import ads.screen.AdFormat
import ads.screen.BaseAdsFragment
import app.colorpicker.PickerType
import app.colorpicker2.ColorPickerDialog
import app.config.AppConfig
import app.eventlog.EventSender
import app.wallpaper.blur.BitmapBlurUtils
import app.navigation.Navigator
import app.wallpaper.model.BackgroundType
import app.wallpaper.model.LoadState
import app.wallpaper.util.AppColors
import app.wallpaper.util.AppDrawables
import app.wallpaper.util.DimenIds
import app.wallpaper.util.IdRes
import app.wallpaper.util.LayoutIds
import wallpaper.viewmodel.WallpaperHomeViewModel
import wallpaper.viewmodel.WallpaperViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import color.blend
import color.withAlpha

/**
 * Most view references are lateinit and bound in onViewCreated, so any handler reaching them
 * before that call would throw UninitializedPropertyAccessException.
 */
class WallpaperHomeFragment : BaseAdsFragment(), EventSender {
    private lateinit var loadingView: LoadingView
    private lateinit var colorDialog: ColorPickerDialog
    private lateinit var gradientButton: ImageView
    private lateinit var colorButton: ImageView
    private lateinit var colorAddButton: ImageView
    private lateinit var gradientAddButton: ImageView
    private lateinit var pairButton: ImageView
    private lateinit var blurButton: ImageView
    private lateinit var photoButton: ImageView
    private lateinit var photoAddButton: ImageView
    private lateinit var llDone: LinearLayoutCompat
    private lateinit var tvBlur: TextViewCustomFont
    /**
     * Epoch milliseconds of the last accepted Done tap; starting at 0 means the first tap always
     * passes the debounce in onDoneClick.
     */
    private var lastClickTime: Long = 0L
    private lateinit var doneButton: View
    private lateinit var wallpaperImage: ImageView
    /**
     * Per-screen state (mode, colours, photos, blur, loading, save result), built through
     * WallpaperHomeViewModel.create on first access.
     */
    private val wallpaperViewModel: WallpaperHomeViewModel by lazy {
        createWallpaperViewModel()
    }

    /**
     * Banner choice read from AppConfig in onViewCreated and mapped to a format by loadBannerAd.
     */
    private var adsType: Int = 0

    private lateinit var bannerAds: FrameLayout

    /**
     * Built from requireActivity(), so it is shared with the host activity and its edit state, UI
     * state and apply or ad calls outlive this fragment; first access while detached throws.
     */
    private val activityViewModel: WallpaperViewModel by lazy { createActivityViewModel() }

    /**
     * Both launchers are registered as field initialisers because registerForActivityResult must
     * be called before the fragment is created; their lambdas run when the launched activity
     * returns.
     */
    private val photoPickLauncher = registerForActivityResult(StartActivityForResult()) {
        handlePhotoPicked(it)
    }
    private val colorPickLauncher = registerForActivityResult(StartActivityForResult()) {
        handleColorPicked(it)
    }

    /**
     * Used both as the analytics event name and as the screen name passed with the interstitial
     * request in loadInterstitialAd.
     */
    override fun getEventName(): String = "customize_home_scr"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the screen-open event once per fragment creation, not on every view recreation.
        sendEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.fragmentWallpaperHome, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // loadingView is bound before the early return in onViewCreated, so it is initialised by
        // the time the view is destroyed.
        loadingView.stopSpinning()
    }

    override fun onResume() {
        super.onResume()
        // Resets the shared location flag to false every time this screen resumes.
        activityViewModel.locationAllowed.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the screen name and the Done placement key to the shared model; the same key is
        // used later with runAfterInterstitial.
        loadInterstitialAd()
        // One dialog instance is reused for colour and gradient picks; onModeSelected replaces its
        // listener on each show.
        colorDialog = ColorPickerDialog(2)
        bannerAds = view.findViewById(IdRes.bannerAds)
        // The remote value is read as a Long and narrowed to Int; a missing key gives 0, which
        // hides the banner.
        adsType = AppConfig.getInstance().getLong("bottom_wallpaper_home_ads_type", 0L).toInt()
        loadBannerAd()
        doneButton = view.findViewById(IdRes.doneButton)
        llDone = view.findViewById(IdRes.llDone)
        pairButton = view.findViewById(IdRes.pairButton)
        colorButton = view.findViewById(IdRes.colorButton)
        gradientButton = view.findViewById(IdRes.gradientButton)
        photoButton = view.findViewById(IdRes.photoButton)
        blurButton = view.findViewById(IdRes.blurButton)
        colorAddButton = view.findViewById(IdRes.colorAddButton)
        gradientAddButton = view.findViewById(IdRes.gradientAddButton)
        photoAddButton = view.findViewById(IdRes.photoAddButton)
        wallpaperImage = view.findViewById(IdRes.wallpaperImage)
        loadingView = view.findViewById(IdRes.loadingView)
        tvBlur = view.findViewById(IdRes.tvBlur)
        // If the fragment has no context the method stops here, leaving clicks and observers
        // unwired.
        val context = context ?: return
        Navigator.applyBottomMargin(llDone, context.resources.getDimensionPixelSize(DimenIds.doneBottomMargin))

        // A non-zero extra_lock_id means an existing lock is being edited and Done saves through
        // this screen's model; 0, or no arguments, means a new edit that is applied through the
        // shared activity model.
        val lockId = arguments?.getLong("extra_lock_id") ?: 0L
        if (lockId != 0L) {
            wallpaperViewModel.setLockId(lockId)
        } else {
            // Seeds the preview photo from the bitmap already held in the shared edit state, if
            // any, then watches the shared UI state so the screen can close once applying
            // finishes.
            activityViewModel.editStateLive.value?.let { previewState ->
                previewState.currentBitmap?.let { bitmap ->
                    wallpaperViewModel.setPreviewPhoto(bitmap)
                }
            }
            activityViewModel.uiStateLive.observe(viewLifecycleOwner, ::onDoneStateChanged)
        }

        // Each mode returned by BackgroundType.getAll() gets a click handler; getModeButton maps
        // every type to a button.
        for (mode in BackgroundType.getAll()) {
            getModeButton(mode).setOnClickListener { onModeButtonClick(mode, it) }
        }

        blurButton.setOnClickListener { onBlurClick(it) }
        // The "+" beside the selected colour mode opens the colour screen, whose pick comes back
        // through colorPickLauncher; the one beside the photo mode opens the photo picker.
        colorAddButton.setOnClickListener { openColorPicker(BackgroundType.COLOR) }
        gradientAddButton.setOnClickListener { openColorPicker(BackgroundType.GRADIENT) }
        photoAddButton.setOnClickListener { openPhotoPicker() }
        // lockId is captured here so the Done handler follows the same save-or-apply branch chosen
        // above.
        doneButton.setOnClickListener { onDoneClick(lockId, it) }
        // These observers keep the mode buttons' thumbnails and blur state current for the whole
        // view lifetime; the large preview is driven separately by observeMode, which
        // onModeChanged calls on each type emission.
        getGradientAndVisible().observe(viewLifecycleOwner) { onPairChanged(context, it) }
        getPrimaryColor().observe(viewLifecycleOwner, ::onColorChanged)
        getSecondaryColor().observe(viewLifecycleOwner, ::onGradientChanged)
        getPhotoAndVisible().observe(viewLifecycleOwner) { onPhotoChanged(context, it) }
        getType().observe(viewLifecycleOwner) { onModeChanged(context, it) }
        getColorAllowed().observe(viewLifecycleOwner, ::onBlurChanged)
        // paired turning true is the save-complete signal for the existing-lock path.
        getPaired().observe(viewLifecycleOwner, ::onSaveReady)
        (wallpaperViewModel.loading as LiveData<kotlin.Boolean>).observe(viewLifecycleOwner, ::onLoadingChanged)
    }

    /**
     * The four preview observers are fields so observeMode and removeObservers can detach them by
     * identity; a lambda created at each call could not be removed later.
     */
    private val pairObserver = androidx.lifecycle.Observer<Pair<Bitmap?, kotlin.Boolean>> { pair ->
        onPairImageChanged(pair)
    }
    private val colorObserver = androidx.lifecycle.Observer<String> { color ->
        applyColorWallpaper(color)
    }
    private val gradientObserver = androidx.lifecycle.Observer<String> { gradientColor ->
        applyGradientWallpaper(gradientColor)
    }
    private val photoObserver = androidx.lifecycle.Observer<Pair<Bitmap?, kotlin.Boolean>> { pair ->
        onPhotoImageChanged(pair)
    }

    private fun createWallpaperViewModel(): WallpaperHomeViewModel {
        return WallpaperHomeViewModel.create(this)
    }

    private fun createActivityViewModel(): WallpaperViewModel {
        return WallpaperViewModel.FACTORY.create(requireActivity())
    }

    /**
     * Renders a size-by-size circular icon on Dispatchers.Default: an oval is painted on a
     * transparent bitmap, then the paint switches to SRC_IN so the caller's drawing, given this
     * canvas, paint and side length, keeps only pixels inside the oval.
     */
    private suspend fun getRoundBitmap(draw: (Canvas, Paint, Int) -> Unit): Bitmap =
        withContext(Dispatchers.Default) {
            val size = resources.getDimensionPixelSize(DimenIds.roundIconSize)
            val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(output)
            // Starts from fully transparent pixels, which SRC_IN keeps transparent outside the
            // oval.
            canvas.drawARGB(0, 0, 0, 0)

            val paint = Paint()
            paint.isAntiAlias = true
            // The oval's colour only acts as a mask, since SRC_IN keeps the source colour wherever
            // the destination has coverage.
            paint.color = -0x777778
            canvas.drawOval(0f, 0f, size.toFloat(), size.toFloat(), paint)

            // Only what is drawn next inside the oval stays visible
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            draw(canvas, paint, size)
            return@withContext output
        }

    /**
     * Builds a preview bitmap at 80% of the display size (1080 by 2400 pixels gives 864 by 1920),
     * filled with the flat colour or a three-stop top-to-bottom gradient. Returns null without a
     * context, and Color.parseColor throws IllegalArgumentException for an unparseable string.
     */
    private suspend fun getColorBitmap(color: String, blend: Boolean): Bitmap? =
        withContext(Dispatchers.Default) {
            val context = context ?: return@withContext null
            val bitmap = Bitmap.createBitmap(
                (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
                (context.resources.displayMetrics.heightPixels * 0.8).toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val primary = Color.parseColor(color)
            // Every gradient stop derives from the colour after blending it with white; the middle
            // stop is used as is and the outer two are altered further by withAlpha and blend.
            if (blend) {
                primary.blend(Color.WHITE)
                    .let { blendedPrimary ->
                        intArrayOf(
                            blendedPrimary.withAlpha(240).blend(Color.GREEN),
                            blendedPrimary,
                            blendedPrimary.withAlpha(127).blend(Color.GRAY)
                        )
                    }
                    .let { colors ->
                        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                    }.apply {
                        setBounds(0, 0, canvas.width, canvas.height)
                        draw(canvas)
                    }
            } else {
                canvas.drawColor(primary)
            }
            return@withContext bitmap
        }

    /**
     * Exhaustive over BackgroundType, so adding a type forces this mapping to be updated.
     */
    private fun getModeButton(mode: BackgroundType): ImageView {
        return when (mode) {
            BackgroundType.PAIR -> pairButton
            BackgroundType.COLOR -> colorButton
            BackgroundType.GRADIENT -> gradientButton
            BackgroundType.PHOTO -> photoButton
        }
    }

    /**
     * PAIR has no add button, so callers use safe calls on the result.
     */
    private fun getAddButton(mode: BackgroundType): ImageView? {
        return when (mode) {
            BackgroundType.PAIR -> null
            BackgroundType.COLOR -> colorAddButton
            BackgroundType.GRADIENT -> gradientAddButton
            BackgroundType.PHOTO -> photoAddButton
        }
    }

    /**
     * The picked colour goes to the primary slot in COLOR mode and the secondary slot in GRADIENT
     * mode; in any other mode, or on cancel or a missing extra, the result is dropped.
     */
    private fun handleColorPicked(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val color = data.getStringExtra("extra_color") ?: return

        when (wallpaperViewModel.type.value) {
            BackgroundType.COLOR -> wallpaperViewModel.setColor(color)
            BackgroundType.GRADIENT -> wallpaperViewModel.setSecondaryColor(color)
            else -> {}
        }
    }

    /**
     * The URI is stored before switching to PHOTO so the mode change repaints from the new photo;
     * a cancelled pick leaves the mode unchanged.
     */
    private fun handlePhotoPicked(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        wallpaperViewModel.setPhoto(uri)
        wallpaperViewModel.setType(BackgroundType.PHOTO)
    }

    /**
     * Runs when the already-selected mode's button is tapped again: colour modes open the shared
     * dialog, photo opens the picker, and PAIR has nothing to edit.
     */
    private fun onModeSelected(mode: BackgroundType) {
        when (mode) {
            BackgroundType.PAIR -> {}
            BackgroundType.COLOR,
            BackgroundType.GRADIENT -> {
                activity?.let {
                    Navigator.showDialog(colorDialog, it.supportFragmentManager, "color_dialog")
                    // The listener is set after each show, so its captured mode decides whether a
                    // pick sets the primary or the secondary colour.
                    colorDialog.setListener(object : ColorPickerDialog.ColorSelectionListener {
                        override fun onViewReady() {
                            // Passes the fragment's root view to setBlurView once the dialog
                            // reports that its own view is ready.
                            colorDialog.setBlurView(requireView())
                        }

                        override fun onColorPicked(color: String) {
                            if (mode == BackgroundType.GRADIENT) wallpaperViewModel.setSecondaryColor(color)
                            else wallpaperViewModel.setColor(color)
                        }
                    })
                    colorDialog.setPickerType(PickerType.COLOR)
                }
            }
            BackgroundType.PHOTO -> openPhotoPicker()
        }
    }

    private fun loadInterstitialAd() {
        context?.let {
            activityViewModel.maybeShowLockAd(it, getEventName(), "inter_after_done_enable")
        }
    }

    /**
     * A first tap on a mode selects it, and a tap on the mode already selected opens its editor
     * through onModeSelected. PHOTO without a preview photo skips selection and opens the picker;
     * handlePhotoPicked then selects PHOTO only after a successful pick.
     */
    private fun onModeButtonClick(mode: BackgroundType, view: View) {
        when (mode) {
            BackgroundType.PAIR -> sendEventWithValue("click", "btn_pair")
            BackgroundType.COLOR -> sendEventWithValue("click", "btn_color")
            BackgroundType.GRADIENT -> sendEventWithValue("click", "btn_gradient")
            BackgroundType.PHOTO -> sendEventWithValue("click", "btn_photo")
        }
        if (mode == BackgroundType.PHOTO && getPreviewPhoto().value == null) {
            openPhotoPicker()
            return
        }
        if (getType().value == mode) {
            onModeSelected(mode)
        } else {
            wallpaperViewModel.setType(mode)
        }
    }

    /**
     * The icon is not changed here; onBlurChanged updates it from the colorAllowed observer.
     */
    private fun onBlurClick(view: View) {
        sendEventWithValue("click", "btn_blur")
        wallpaperViewModel.toggleColorEnabled()
    }

    private fun onDoneClick(lockId: Long, view: View) {

        val now = System.currentTimeMillis()
        // Debounce: a tap 0 to 500 ms after the last accepted one is ignored, so taps at 1000 and
        // 1300 keep only the first, while taps at 1000 and 1600 both run. A negative gap, as after
        // the clock moves backwards, is not ignored.
        if (now.minus(lastClickTime).let { 0 <= it && it < 501 }) {
            return
        }
        lastClickTime = now
        sendEventWithValue("click", "btn_done")
        lifecycleScope.launch {
            // Capturing the bitmap runs on the main thread, where the view is drawn. Saving or
            // applying then runs on the lifecycle scope.
            val bitmap = withContext(Dispatchers.Main) {
                currentWallpaperBitmap()
            }
            // Existing lock: saving through this screen's model later flips paired and so reaches
            // onSaveReady. New edit: the shared model receives the bitmap and settings, and its UI
            // state then reaches onDoneStateChanged.
            if (lockId != 0L) {
                wallpaperViewModel.savePhoto(bitmap)
            } else {
                // The colour sent is the secondary colour in GRADIENT mode and the primary
                // otherwise, with a fixed fallback string if null; mode falls back to PAIR, blur
                // to false, and the shortcut, effect and name fields to fixed defaults when no
                // lock data is loaded.
                activityViewModel.applyHomeWallpaper(
                    bitmap,
                    wallpaperViewModel.type.value ?: BackgroundType.PAIR,
                    wallpaperViewModel.previewPhoto.value,
                    if (wallpaperViewModel.type.value == BackgroundType.GRADIENT) {
                        wallpaperViewModel.secondaryColor.value
                    } else {
                        wallpaperViewModel.primaryColor.value
                    } ?: "#079ecb",
                    wallpaperViewModel.colorEnabled.value ?: false,
                    wallpaperViewModel.lockData?.shortcutLeft
                        ?: "android.hardware.camera.flash",
                    wallpaperViewModel.lockData?.shortcutRight
                        ?: "android.media.action.STILL_IMAGE_CAMERA",
                    wallpaperViewModel.lockData?.imageEffect ?: "",
                    wallpaperViewModel.lockData?.name ?: ""
                )
            }
        }
    }

    /**
     * Reuses the bitmap being shown when the drawable is a BitmapDrawable, so the result keeps
     * that bitmap's own size rather than the view's; otherwise the view is rendered, which
     * drawToBitmap requires to be laid out or it throws IllegalStateException.
     */
    private fun currentWallpaperBitmap(): Bitmap {
        val drawable = wallpaperImage.drawable
        val bitmap = (drawable as? BitmapDrawable)?.bitmap
        if (bitmap != null) {
            return bitmap
        }
        return wallpaperImage.drawToBitmap(Bitmap.Config.ARGB_8888)
    }

    /**
     * Updates the pair button's round thumbnail: a null image clears it, otherwise the image is
     * blurred on Dispatchers.Default when the flag is set and its centred square crop is drawn
     * into the circle.
     */
    private fun onPairChanged(context: Context, pair: Pair<Bitmap?, kotlin.Boolean>) {
        val (image, blur) = pair
        lifecycleScope.launch {
            if (image == null) {
                getPairButton().setImageBitmap(null)
            } else {
                val bitmap =
                    if (blur) withContext(Dispatchers.Default) {
                        BitmapBlurUtils.blur(context, image)
                    } else image
                getRoundBitmap { c, p, size ->
                    c.drawBitmap(
                        bitmap,
                        if (image.height > image.width) {
                            // Height greater than width: crops the centred square vertically, so a
                            // 1000 by 1500 image uses source (0,250)-(1000,1250).
                            Rect(
                                0,
                                (image.height - image.width) / 2,
                                image.width,
                                (image.height + image.width) / 2
                            )
                        } else {
                            // Width at least height: crops the centred square horizontally, so
                            // 1500 by 1000 uses (250,0)-(1250,1000) and a square image uses its
                            // full area.
                            Rect(
                                (image.width - image.height) / 2,
                                0,
                                (image.width + image.height) / 2,
                                image.height
                            )
                        },
                        Rect(0, 0, size, size),
                        p
                    )
                }.let {
                    getPairButton().setImageBitmap(it)
                }
            }
        }
    }

    /**
     * Paints the colour button as a filled circle; the rect is clipped to the oval by the SRC_IN
     * paint from getRoundBitmap, whose colour is overwritten with the chosen one.
     */
    private fun onColorChanged(color: String) {
        lifecycleScope.launch {
            getRoundBitmap { c, p, size ->
                p.color = Color.parseColor(color)
                c.drawRect(0f, 0f, size.toFloat(), size.toFloat(), p)
            }.let {
                colorButton.setImageBitmap(it)
            }

        }
    }

    private fun onGradientChanged(color: String) {
        lifecycleScope.launch {
            // The GradientDrawable draws with its own paint rather than the masked one, so the
            // circle here comes from shape = OVAL.
            getRoundBitmap { c, _, size ->
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor(color), -0x777778),
                ).apply {
                    setBounds(0, 0, size, size)
                    shape = GradientDrawable.OVAL
                    draw(c)
                }
            }.let {
                gradientButton.setImageBitmap(it)
            }
        }
    }

    /**
     * A null photo shows the placeholder at once; otherwise the thumbnail is built asynchronously
     * with the same centred-square crop as the pair button.
     */
    private fun onPhotoChanged(context: Context, pair: Pair<Bitmap?, kotlin.Boolean>) {
        val (orgBitmap, blur) = pair
        if (orgBitmap == null) {
            photoButton.setImageResource(AppDrawables.photoPlaceholder)
        } else {
            lifecycleScope.launch {
                val photo = if (blur) {
                    withContext(Dispatchers.Default) {
                        BitmapBlurUtils.blur(context, orgBitmap)
                    }
                } else orgBitmap
                photoButton.setImageBitmap(
                    getRoundBitmap { c, p, size ->
                        c.drawBitmap(
                            photo,
                            if (photo.height > photo.width) {
                                Rect(
                                    0,
                                    (photo.height - photo.width) / 2,
                                    photo.width,
                                    (photo.height + photo.width) / 2
                                )
                            } else {
                                Rect(
                                    (photo.width - photo.height) / 2,
                                    0,
                                    (photo.width + photo.height) / 2,
                                    photo.height
                                )
                            },
                            Rect(0, 0, size, size),
                            p
                        )
                    }
                )
            }
        }
    }

    /**
     * Restyles every mode button for the new mode, then re-points the large preview to that mode's
     * data.
     */
    private fun onModeChanged(context: Context, mode: BackgroundType) {
        fun applyModeIcon(type: BackgroundType) {
            val button = getModeButton(type)
            val addButton = getAddButton(type)
            if (type == mode) {
                addButton?.isVisible = true
                // The selected button gets an oval stroke ring and padding of twice the stroke
                // width so the icon sits inside it; a 3 px stroke gives 6 px on every side.
                val stroke = context.resources.getDimensionPixelSize(DimenIds.selectedStrokeWidth)
                GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setStroke(
                        stroke,
                        ContextCompat.getColor(context, AppColors.selectedStroke)
                    )
                    button.background = this
                }
                button.setPadding(stroke * 2, stroke * 2, stroke * 2, stroke * 2)
            } else {
                // Unselected buttons lose the ring and padding, and their add button is hidden.
                addButton?.isVisible = false
                button.background = null
                button.setPadding(0, 0, 0, 0)
            }
        }
        for (i in BackgroundType.getAll()) {
            applyModeIcon(i)
        }
        observeMode(mode)
    }

    /**
     * null means blur is not offered, so the disabled icon shows and the label drops to 35%
     * opacity; true or false picks the on or off icon and restores full opacity.
     */
    private fun onBlurChanged(value: kotlin.Boolean?) {
        if (value == null) {
            blurButton.setImageResource(AppDrawables.blurDisabled)
            tvBlur.alpha = 0.35f
            return
        }
        if (value) {
            blurButton.setImageResource(AppDrawables.blurOn)
        } else {
            blurButton.setImageResource(AppDrawables.blurOff)
        }
        tvBlur.alpha = 1f
    }

    /**
     * Only a true value acts: the shared model refreshes the wallpaper for this lock id, then
     * closeScreen runs as the callback of runAfterInterstitial with the Done placement key.
     */
    private fun onSaveReady(value: kotlin.Boolean) {
        if (value) {
            activityViewModel.updateWallpaper(wallpaperViewModel.lockId)
            activity?.let {
                activityViewModel.runAfterInterstitial(it, "inter_after_done_enable") {
                    closeScreen()
                }
            }
        }
    }

    private fun closeScreen() {
        Navigator.navigateBack(this)
    }

    /**
     * Blocks further Done taps while loading and shows the spinner for the same period.
     */
    private fun onLoadingChanged(value: kotlin.Boolean) {
        doneButton.isEnabled = !value
        loadingView.isVisible = value
    }

    /**
     * Acts only on a done state while the activity is alive. If the shared model is ready, the
     * whole activity finishes; if the state asks for an interstitial, the screen closes in the ad
     * callback; otherwise it closes at once.
     */
    private fun onDoneStateChanged(value: LoadState) {
        val activity = activity ?: return
        if (!value.isDone() || activity.isFinishing || activity.isDestroyed) return
        if (activityViewModel.isReady()) {
            activity.finish()
        } else if (value.needsInterstitial()) {
            activityViewModel.runAfterInterstitial(activity, "inter_after_done_enable") {
                finishAfterAd()
            }
        } else {
            closeScreen()
        }
    }

    /**
     * Called only as the interstitial callback from onDoneStateChanged.
     */
    private fun finishAfterAd() {
        // Marks the UI ready before leaving.
        activityViewModel.markUiReady()
        closeScreen()
    }

    /**
     * Detaches only the four preview observers; the thumbnail observers from onViewCreated stay
     * attached, and removing an observer that is not attached does nothing.
     */
    private fun removeObservers() {
        getGradientAndVisible().removeObserver(pairObserver)
        getPrimaryColor().removeObserver(colorObserver)
        getSecondaryColor().removeObserver(gradientObserver)
        getPhotoAndVisible().removeObserver(photoObserver)
    }

    /**
     * Keeps one preview observer attached at a time. LiveData hands its latest value to a newly
     * attached observer while the view lifecycle is active, so switching modes repaints the
     * preview at once from stored data.
     */
    private fun observeMode(type: BackgroundType) {
        removeObservers()
        when (type) {
            BackgroundType.PAIR -> {
                getGradientAndVisible().observe(viewLifecycleOwner, pairObserver)
            }

            BackgroundType.COLOR -> {
                getPrimaryColor().observe(viewLifecycleOwner, colorObserver)
            }

            BackgroundType.GRADIENT -> {
                getSecondaryColor().observe(viewLifecycleOwner, gradientObserver)
            }

            BackgroundType.PHOTO -> {
                getPhotoAndVisible().observe(viewLifecycleOwner, photoObserver)
            }
        }
    }

    /**
     * Starts the colour screen with the mode's value and a starting colour, the secondary for
     * GRADIENT and the primary otherwise; the chosen colour comes back through handleColorPicked.
     */
    private fun openColorPicker(mode: BackgroundType) {
        val color = if (mode == BackgroundType.GRADIENT) getSecondaryColor().value else getPrimaryColor().value
        colorPickLauncher.launch(
            Intent(context, ColorPickerActivity::class.java)
                .putExtra("extra_view_type", mode.value)
                .putExtra("extra_color", color)
        )
    }

    /**
     * A launch failure, such as no matching activity, is caught and reported with a toast instead
     * of crashing.
     */
    private fun openPhotoPicker() {
        try {
            val intent = Intent(context, PhotoSelectActivity::class.java)
            photoPickLauncher.launch(intent)
        } catch (_: Exception) {
            Toast.makeText(context, "Activity not found!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the pair image in the large preview while PAIR is active, blurred on
     * Dispatchers.Default when the flag is set; lifecycleScope then sets the result back on the
     * main thread.
     */
    private fun onPairImageChanged(pair: Pair<Bitmap?, kotlin.Boolean>) {
        val (photo, blur) = pair
        if (photo == null) {
            wallpaperImage.setImageBitmap(null)
        } else {
            if (blur) {
                lifecycleScope.launch {
                    val bitmap = withContext(Dispatchers.Default) {
                        BitmapBlurUtils.blur(wallpaperImage.context, photo)
                    }
                    wallpaperImage.setImageBitmap(bitmap)

                }
            } else {
                wallpaperImage.setImageBitmap(photo)
            }
        }
    }

    /**
     * Same flow as onPairImageChanged, driven by the photo data while PHOTO is the active mode.
     */
    private fun onPhotoImageChanged(pair: Pair<Bitmap?, kotlin.Boolean>) {
        val (photo, blur) = pair
        if (photo == null) {
            wallpaperImage.setImageBitmap(null)
        } else {
            if (blur) {
                lifecycleScope.launch {
                    val bitmap = withContext(Dispatchers.Default) {
                        BitmapBlurUtils.blur(wallpaperImage.context, photo)
                    }
                    wallpaperImage.setImageBitmap(bitmap)
                }
            } else {
                wallpaperImage.setImageBitmap(photo)
            }
        }
    }

    private fun getPairButton(): ImageView {
        return pairButton
    }

    private fun getGradientAndVisible(): LiveData<Pair<Bitmap?, kotlin.Boolean>> {
        return wallpaperViewModel.gradientAndVisible
    }

    private fun getPhotoAndVisible(): LiveData<Pair<Bitmap?, kotlin.Boolean>> {
        return wallpaperViewModel.photoAndVisible
    }

    /**
     * Nullable: null is the value onBlurChanged treats as blur being unavailable.
     */
    private fun getColorAllowed(): LiveData<kotlin.Boolean?> {
        return wallpaperViewModel.colorAllowed
    }

    /**
     * getColorBitmap returns null when detached, which clears the preview.
     */
    private fun applyColorWallpaper(color: String) {
        lifecycleScope.launch {
            wallpaperImage.setImageBitmap(getColorBitmap(color, blend = false))
        }
    }

    /**
     * The gradient preview is built from the secondary colour alone through the blend path of
     * getColorBitmap.
     */
    private fun applyGradientWallpaper(gradientColor: String) {
        lifecycleScope.launch {
            wallpaperImage.setImageBitmap(getColorBitmap(gradientColor, blend = true))
        }
    }

    private fun getPrimaryColor(): LiveData<String> {
        return wallpaperViewModel.primaryColor as LiveData<String>
    }

    private fun getSecondaryColor(): LiveData<String> {
        return wallpaperViewModel.secondaryColor as LiveData<String>
    }

    /**
     * onModeButtonClick reads this to decide whether PHOTO can be selected or the picker must open
     * first.
     */
    private fun getPreviewPhoto(): LiveData<Bitmap?> {
        return wallpaperViewModel.previewPhoto
    }

    private fun getType(): LiveData<BackgroundType> {
        return wallpaperViewModel.type as LiveData<BackgroundType>
    }

    private fun getPaired(): LiveData<kotlin.Boolean> {
        return wallpaperViewModel.paired as LiveData<kotlin.Boolean>
    }

    /**
     * 1 shows a standard banner and 2 a collapsible one; any other value sets the container to
     * GONE so it takes no space.
     */
    private fun loadBannerAd() {
        when (adsType) {
            1 -> showAds(bannerAds, AdFormat.BANNER)
            2 -> showAds(bannerAds, AdFormat.BANNER_COLLAPSE)
            else -> bannerAds.isVisible = false
        }
    }

    companion object
}
