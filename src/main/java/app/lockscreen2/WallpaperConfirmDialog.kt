/*
 * Shows a bottom-aligned dialog that previews a wallpaper on a lock screen mock-up (clock, date,
 * overlay images, badge, widget previews) and a home screen image. It then either saves the
 * wallpaper or opens home screen customisation. onCreate fetches the billing state. onViewCreated
 * binds the buttons, watches the reward ad state for users without a lifetime purchase, obtains
 * the shared WallpaperViewModel and styles the clock from wallpaperItemLive. onResume then sizes
 * and styles the window. Every editStateLive emission goes through bindState, which also records
 * the image effect and name that applyWallpaper later saves.
 */
package app.lockscreen2

import kotlin.ranges.coerceAtMost
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.billing.BillingManager
import app.config.AdManager
import app.config.AppConfig
import app.eventlog.EventSender
import app.extensions.dpToPx
import app.extensions.getDateFormat
import app.extensions.setOnSingleClickListener
import app.fonts.FontFamily
import app.navigation.ScreenSize
import app.navigation.navigate
import app.ui.binding.LockScreenClockBinding
import app.wallpaper.model.WallpaperData
import app.storage.FileRepository
import app.wallpaper.util.AppIntegers
import app.wallpaper.util.AppUtil
import wallpaper.viewmodel.WallpaperViewModel
import ads.screen.AdFormat
import ads.screen.AdsScreen
import androidx.core.graphics.toColorInt
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.norravo.common.launcher.ads.common.DisplayCutoutUtils
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ads.reward.ShowListener
import ads.reward.LoadListener
import ads.reward.AdRevenueListener
import ads.reward.HomeType
import java.util.Calendar
import java.util.TimeZone

/**
 * The fragment doubles as an event sender (event name from getEventName) and an ads screen, so the
 * ad properties below are read by the ad code rather than by this class.
 */
class WallpaperConfirmDialog : DialogFragment(), EventSender, AdsScreen {

    private lateinit var binding: LockScreenClockBinding
    private lateinit var viewModel: WallpaperViewModel
    /**
     * Stays null until onCreate. A null value makes hasLifetimePurchase() == false evaluate to
     * false, so every ad branch is skipped and the user is treated like a paying one.
     */
    private var userState: BillingManager? = null

    private lateinit var lockImage: ImageView
    private lateinit var homeImage: ImageView

    /**
     * Host view passed to blurFrom. It may arrive before or after the binding exists, so applyBlur
     * is attempted from several lifecycle points.
     */
    private var container: ViewGroup? = null
    /**
     * Chooses the z-order in bindState. When true, the overlay and badge sit above the clock and
     * date; otherwise the text sits above them.
     */
    private var isCompact = false
    /**
     * Both start empty and are filled only by bindState. If no editStateLive emission has arrived
     * when applyWallpaper runs, empty strings are saved.
     */
    private var lockImageUrl: String = ""
    private var thumbnailPath: String = ""
    /**
     * Recomputed on each read from the current display metrics. Example: 1080x2340 pixels gives
     * height 117 and width 216, so spanSize = min(216/4, 117-20) = min(54, 97) = 54, with the
     * default margin of 5.
     */
    private val widgetDimensions: WidgetDimensions
        get() {
            val metrics = resources.displayMetrics
            val height = (metrics.heightPixels * 0.05).toInt()
            val width = (metrics.widthPixels * 0.2).toInt()
            val calSize = (width / 4).coerceAtMost(height - 20)
            return WidgetDimensions(spanSize = calSize)
        }

    private val adController: AdRevenueListener
        get() = AdManager.getInstance().getRewardController()

    override var lastShownTime: Long = 0L
    override val activity2: FragmentActivity? get() = activity
    /**
     * Set only through setLoading, which the ads screen code calls; nothing in this class reads
     * it.
     */
    private var isAdVisible = false
    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner
    override fun setLoading(loading: Boolean) { isAdVisible = loading }
    override val viewModelStoreOwner: ViewModelStoreOwner get() = this

    /**
     * Tracks the outcome of the last reward ad load. Once the ad state flow reports LIMIT, a later
     * load error does not overwrite it with ERROR.
     */
    var status: HomeType = HomeType.INIT

    override fun getEventName(): String = "set_wallpaper_scr"
    override val placementName: String get() = ""

    /**
     * Called by the host. It applies the blur immediately if the view already exists, and onResume
     * and onViewCreated apply it again otherwise.
     */
    fun setContainer(target: ViewGroup, isCompact: Boolean) {
        container = target
        this.isCompact = isCompact
        applyBlur()
    }

    // Each token has the form "<preview type>|<span count>".
    private fun createPreviewImage(
        token: String,
        dimensions: WidgetDimensions
    ): ImageView? {
        // Example: "3|2" yields preview type 3 and a width of two spans. A token with fewer than
        // two parts, or a part that is not an integer, yields null, and populatePreviews skips it.
        val parts = token.split("|")
        if (parts.size < 2) return null
        val type = parts[0].toIntOrNull() ?: return null
        val id = parts[1].toIntOrNull() ?: return null
        return ImageView(context).apply {
            layoutParams = createLayoutParams(id, dimensions)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(getPreviewResourceId(type))
        }
    }

    private fun createLayoutParams(
        spanCount: Int,
        dimensions: WidgetDimensions
    ): LinearLayout.LayoutParams {
        // Width is span count times spanSize plus one pixel, height is one span. With spanSize 54
        // and two spans this gives a 109 by 54 pixel view, with margins of 5 on every side.
        return LinearLayout.LayoutParams(
            (spanCount * dimensions.spanSize) + 1,
            dimensions.spanSize
        ).apply {
            setMargins(
                dimensions.marginSize,
                dimensions.marginSize,
                dimensions.marginSize,
                dimensions.marginSize
            )
        }
    }

    /**
     * Types 0 to 13 map to their own drawable; any other number, including negatives, falls back
     * to DEFAULT.
     */
    private fun getPreviewResourceId(type: Int): Int = when (type) {
        0 -> app.widgets.PreviewIds.PREVIEW_0
        1 -> app.widgets.PreviewIds.PREVIEW_1
        2 -> app.widgets.PreviewIds.PREVIEW_2
        3 -> app.widgets.PreviewIds.PREVIEW_3
        4 -> app.widgets.PreviewIds.PREVIEW_4
        5 -> app.widgets.PreviewIds.PREVIEW_5
        6 -> app.widgets.PreviewIds.PREVIEW_6
        7 -> app.widgets.PreviewIds.PREVIEW_7
        8 -> app.widgets.PreviewIds.PREVIEW_8
        9 -> app.widgets.PreviewIds.PREVIEW_9
        10 -> app.widgets.PreviewIds.PREVIEW_10
        11 -> app.widgets.PreviewIds.PREVIEW_11
        12 -> app.widgets.PreviewIds.PREVIEW_12
        13 -> app.widgets.PreviewIds.PREVIEW_13
        else -> app.widgets.PreviewIds.DEFAULT
    }

    private fun configureWindow() {
        // Above UPSIDE_DOWN_CAKE the insets controller hides both system bars and lets a swipe
        // reveal them temporarily. Older levels use the deprecated window flags and system UI
        // visibility bits instead.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            dialog?.window?.insetsController?.let { controller ->
                controller.hide(WindowInsets.Type.systemBars())
                controller.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            @Suppress("DEPRECATION")
            dialog?.window?.statusBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION")
            dialog?.window?.navigationBarColor = Color.BLACK
            @Suppress("DEPRECATION")
            dialog?.window?.decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    )
        }

        // The attributes object is edited in place and then assigned back, because window
        // attributes only take effect when set on the window.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
            val params = dialog?.window?.attributes
            params?.let {
                DisplayCutoutUtils.setDisplayCutoutMode(
                    it,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                )
            }
            dialog?.window?.attributes = params
            @Suppress("DEPRECATION")
            dialog?.window?.setDecorFitsSystemWindows(false)
        }
    }

    /**
     * Saves the shortcuts currently held by the view model together with the values bindState
     * recorded, then closes the dialog. It depends on viewModel having been assigned by
     * observeViewModel.
     */
    private fun applyWallpaper() {
        viewModel.saveLockScreen(
            shortcutLeft = viewModel.shortCutLeftLive.value,
            shortcutRight = viewModel.shortCutRightLive.value,
            imageEffect = lockImageUrl,
            name = thumbnailPath
        )

        dismiss()
    }

    private fun observeViewModel() {
        // Assigns the lateinit viewModel. It must run before any code that reads viewModel,
        // including the clock styling in onViewCreated, populatePreviews and applyWallpaper.
        activity?.let { activity ->
            viewModel = WallpaperViewModel.FACTORY[activity]
            viewModel.editStateLive
                .observe(viewLifecycleOwner) { bindState(it) }
        }
    }

    /**
     * Runs on every editStateLive emission while the view lifecycle is active, so each step
     * replaces the previous state rather than adding to it.
     */
    private fun bindState(current: WallpaperData) {
        Glide.with(lockImage.context)
            .load(current.currentBitmap)
            .placeholder(app.wallpaper.util.AppDrawables.preview_placeholder)
            .into(lockImage)

        val names = FileRepository(binding.root.context).getFiles(current.name)
        // Cleared first so that a second emission does not stack overlay images on top of the
        // first set.
        binding.overlayFrame.removeAllViews()
        // Adds one full-size, centred image per file that the repository returns for the state's
        // name; an empty list leaves the frame empty.
        names.forEach { file ->
            binding.overlayFrame.addView(
                ImageView(binding.root.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    scaleType = ImageView.ScaleType.CENTER
                    Glide.with(binding.root.context)
                        .load(file.path)
                        .into(this)
                }
            )
        }

        Glide.with(binding.badgeImage.context)
            .load(current.imageEffect)
            .into(binding.badgeImage)

        if (isCompact) {
            binding.subtitleText.translationZ = 1f
            binding.clockText.translationZ = 1f

            binding.overlayFrame.translationZ = 2f
            binding.badgeImage.translationZ = 2f
        } else {
            binding.subtitleText.translationZ = 2f
            binding.clockText.translationZ = 2f
            binding.overlayFrame.translationZ = 1f
            binding.badgeImage.translationZ = 1f
        }
        // Resets any offset the badge may carry so it always renders at its layout position.
        binding.badgeImage.translationX = 0f
        binding.badgeImage.translationY = 0f

        binding.overlayFrame.isVisible = true
        binding.badgeImage.isVisible = true

        homeImage.setImageBitmap(current.currentBitmap)

        // Stored for applyWallpaper; a null image effect becomes an empty string.
        lockImageUrl = current.imageEffect ?: ""
        thumbnailPath = current.name
    }

    private fun bindViews(view: View) {
        lockImage = view.findViewById(app.wallpaper.util.IdRes.lock_image)
        homeImage = view.findViewById(app.wallpaper.util.IdRes.home_image)


        binding.bottomLayout.setOnClickListener {
            onSetWallpaperClicked(it)
        }

        binding.infoLayout.setOnClickListener {
            onCustomizeClicked(it)
        }

        // The small native ad is shown only when the remote config flag is true.
        if (AppConfig.getInstance().getBoolean("enable_native_preview_bottom")) {
            val adContainer = view.findViewById<FrameLayout>(app.wallpaper.util.IdRes.native_ad_container)
            showAds(adContainer, AdFormat.NATIVE_SMALL)
        }
    }

    /**
     * Without a lifetime purchase, navigation to the home screen editor happens only from
     * onReward, so dismissing or failing the ad keeps the dialog open. With a purchase, or with
     * null billing state, it navigates and dismisses at once.
     */
    private fun onCustomizeClicked(view: View) {
        sendEventWithValue("click", "btn_customize_homescreen")
        if (userState?.hasLifetimePurchase() == false) {
            adController.showAd(
                requireActivity(), object : ShowListener {
                    override fun onReward() {
                        navigate(
                            WallpaperHomeFragment::class.java, args = bundleOf(
                                "extra_lock_id" to 0L
                            )
                        )
                        dismiss()
                    }

                    override fun onDismiss() {
                    }

                    override fun onError(reason: String) {
                    }
                }
            )
        } else {
            navigate(
                WallpaperHomeFragment::class.java, args = bundleOf(
                    "extra_lock_id" to 0L
                )
            )
        dismiss()
        }
    }

    /**
     * Here the ad result is not required: the wallpaper is applied when the ad is dismissed. On an
     * ad error, showRewardedAd starts a fresh load, and the user has to tap again.
     */
    private fun onSetWallpaperClicked(view: View) {
        sendEventWithValue("click", "btn_set_wallpaper")
        if (userState?.hasLifetimePurchase() == false) {
            adController.showAd(
                requireActivity(), object : ShowListener {
                    override fun onReward() {
                    }

                    override fun onDismiss() {
                            applyWallpaper()
                        }

                    override fun onError(reason: String) {
                        showRewardedAd()
                    }
                }
            )
        } else {
            applyWallpaper()
        }
    }

    /**
     * Tags the controller with this screen's name before loading, then records the load outcome in
     * status.
     */
    private fun showRewardedAd() {
        adController.setScreenName( "wallpaper_confirm_dialog")
        adController.loadAd(
            requireActivity(), object : LoadListener {
                override fun onError(reason: String) {
                    if (status != HomeType.LIMIT) {
                        status = HomeType.ERROR
                    }
                }

                override fun onSuccess() {
                    status = HomeType.SUCCESS
                }
            }
        )
    }

    /**
     * Opens the payment activity by class name only while AppUtil.isFeatureEnabled is false, which
     * is the same condition that makes the button visible.
     */
    private fun onProClicked(it: View) {
        if (!AppUtil.isFeatureEnabled(requireContext())) {
            startActivity(Intent().apply {
                setClassName(
                    requireContext().packageName,
                    "com.alretra.lockscreen.screens.PaymentActivity"
                )
            })
        }
    }

    /**
     * Rebuilds both widget columns from wallpaperItemLive. All valid tokens go to the same column:
     * the left when isWidgetTop is true, otherwise the right. Nothing is added when the item or
     * its widget list is null.
     */
    private fun populatePreviews() = with(binding) {
        leftLayout.removeAllViews()
        rightLayout.removeAllViews()
        viewModel.wallpaperItemLive.value?.widgets?.let { widgets ->
            val dimensions = widgetDimensions
            widgets.forEach { token ->
                val imageView = createPreviewImage(token, dimensions)
                imageView?.let { view ->
                    if (viewModel.wallpaperItemLive.value != null && viewModel.wallpaperItemLive.value?.isWidgetTop == true) {
                        leftLayout.addView(view)
                    } else {
                        rightLayout.addView(view)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the screen event under getEventName once per fragment creation, before any view
        // exists.
        sendEvent()
        userState = BillingManager.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates without a parent; the container parameter here is the framework's and is
        // unrelated to the container field.
        binding = LockScreenClockBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the host view reference so the blur source does not outlive this dialog's view.
        container = null
    }

    override fun onResume() {
        super.onResume()

        // Makes the window span the screen width, wrap its content height and anchor to the
        // bottom. The background is transparent with the content behind dimmed by half.
        dialog?.window?.let { window ->
            window.attributes?.let { params ->
                val screenWidth = ScreenSize.getScreenWidth(context)
                context?.let {
                    val maxWidth =
                        it.resources.getInteger(AppIntegers.DEFAULT_WIDTH)
                    params.width = screenWidth
                }
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.BOTTOM
                window.attributes = params
            }
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.5f)
        }

        // Runs after the attribute changes above, so the system bar and cutout settings are
        // applied on top of the sizing.
        configureWindow()
        applyBlur()

    }

    private fun applyBlur() {
        container?.let {
            // Guards against setContainer being called before onCreateView has created the
            // binding.
            if (::binding.isInitialized)
                binding.root.blurFrom(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        // Ad state is collected and a reward ad preloaded only when billing state exists and
        // reports no lifetime purchase.
        if (userState != null && userState?.hasLifetimePurchase() == false) {
            lifecycleScope.launch {
                // collectLatest runs in the fragment's lifecycleScope rather than the view's, so
                // collection continues until the fragment itself is destroyed.
                adController.adState().collectLatest {
                    when (it) {
                        HomeType.INIT -> {
                            binding.bottomLayout.alpha = 1f
                            binding.infoLayout.alpha = 1f
                            binding.bottomLayout.isEnabled = true
                            binding.infoLayout.isEnabled = true
                        }

                        // While an ad loads, both action buttons are dimmed to 35% and disabled,
                        // which prevents a second showAd call. INIT, ERROR and SUCCESS all restore
                        // them.
                        HomeType.LOADING -> {
                            binding.bottomLayout.alpha = 0.35f
                            binding.infoLayout.alpha = 0.35f
                            binding.bottomLayout.isEnabled = false
                            binding.infoLayout.isEnabled = false
                        }

                        HomeType.ERROR -> {
                            binding.bottomLayout.alpha = 1f
                            binding.infoLayout.alpha = 1f
                            binding.bottomLayout.isEnabled = true
                            binding.infoLayout.isEnabled = true
                        }

                        HomeType.SUCCESS -> {
                            binding.bottomLayout.alpha = 1f
                            binding.infoLayout.alpha = 1f
                            binding.bottomLayout.isEnabled = true
                            binding.infoLayout.isEnabled = true
                        }

                        // LIMIT leaves the buttons in whatever state the previous value set.
                        HomeType.LIMIT -> status = HomeType.LIMIT
                    }
                }
            }
            showRewardedAd()
        }

        // Must stay ahead of the lines below that read viewModel, since this is where the lateinit
        // is assigned.
        observeViewModel()

        applyBlur()
        updateRewardViews()
        binding.getPro.setOnSingleClickListener{
            onProClicked(it)
        }

        val enablePro = !AppUtil.isFeatureEnabled(requireContext())
        binding.getPro.isVisible = enablePro
        val calendar = Calendar.getInstance().apply {
            timeZone = TimeZone.getDefault()
        }
        // Formats the current time in the device time zone, using the item's date format id, or 0
        // when there is no item.
        binding.subtitleText.text =
            getDateFormat(viewModel.wallpaperItemLive.value?.formatDate ?: 0).format(calendar.time)
        binding.clockText.setScaleYClock( viewModel.wallpaperItemLive.value?.scaleY ?: 1f)
        context?.let {
            // Clock height scales a 32 dp base by the item's scaleY. For example, if dpToPx(32)
            // returns 64 and scaleY is 1.5, the height becomes 96 pixels.
            val heightClock = dpToPx(32, it) * (viewModel.wallpaperItemLive.value?.scaleY ?: 1f)
            val layoutParams = binding.clockText.layoutParams
            layoutParams.height = heightClock.toInt()
            binding.clockText.layoutParams = layoutParams
        }
        binding.clockText.applyFont(
            viewModel.wallpaperItemLive.value?.fontWeight ?: 400,
            FontFamily.getFamilyById(viewModel.wallpaperItemLive.value?.font ?: 0)
                ?: FontFamily.Inter.INSTANCE
        )
        // toColorInt throws on a malformed colour string, so any parse failure falls back to
        // white. A missing item uses "#FFFFFF" directly.
        val clockColor = try {
            val colorStr = viewModel.wallpaperItemLive.value?.color ?: "#FFFFFF"
            colorStr.toColorInt()
        } catch (e: Exception) {
            Color.WHITE // fallback
        }

        binding.subtitleText.setTextColor(clockColor)
        binding.clockText.setTextColor(clockColor)

        populatePreviews()
    }

    /**
     * The reward icons mark the two buttons that trigger an ad. They are hidden only when the
     * billing state confirms a lifetime purchase.
     */
    private fun updateRewardViews() {
        val isPro = userState?.hasLifetimePurchase() == true
        binding.ivRewardSetDefault.isVisible = !isPro
        binding.ivRewardCustomizeHome.isVisible = !isPro
    }

    /**
     * spanSize is the pixel size of one widget cell from widgetDimensions; marginSize is applied
     * to all four sides of each preview.
     */
    private data class WidgetDimensions(val spanSize: Int, val marginSize: Int = 5)

}
