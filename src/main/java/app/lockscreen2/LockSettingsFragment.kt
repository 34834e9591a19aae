/*
 * Drives the lock-screen editor from two view models. WallpaperViewModel holds the wallpaper state
 * and the item being edited, and LockSettingsViewModel, built from it, applies the changes.
 * onViewCreated binds the views, wires the clicks and observes the shared LiveData, so changes
 * flow back through bindWallpaper, bindItem and bindShortcut to redraw the preview. Pickers open
 * as panels inside dialogContainer, one at a time, and report back through the listener callbacks
 * at the end. The binding exists only between onViewCreated and onDestroyView, and most
 * view-touching methods return early without it.
 */
package app.lockscreen2

import ads.screen.BaseAdsFragment
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewpager2.widget.ViewPager2
import app.colorpicker2.ColorDialog
import app.emoji.picker.EmojiPickerView
import app.extensions.getDateFormat
import app.fonts.FontFamily
import app.fonts.FontPickerView
import app.home.widget.ShortcutPickerDialog
import app.navigation.Navigator
import app.shortcut.ShortcutViewFactory
import app.wallpaper.model.ContentType2
import app.wallpaper.model.LoadState
import app.wallpaper.model.LockScreenItem
import app.wallpaper.model.WallpaperData
import app.wallpaper.util.AppDrawables
import com.alretra.lockscreen.R
import com.appsgenz.photopicker.PhotoSelectActivity
import com.bumptech.glide.Glide
import com.karumi.dexter.Dexter
import com.norravo.wallpaper.WallpaperSettingsActivity
import com.norravo.wallpaper.dialog.base.BaseDialog
import com.norravo.wallpaper.dialog.base.ColorFontListener
import com.norravo.wallpaper.view.ClockTextView
import com.norravo.wallpaper.view.ImagePreviewAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import shortcutdialog.ShortcutType
import shortcutdialog.ShortcutsDialog
import ui.picker.DatePickerDialog
import wallpaper.viewmodel.WallpaperViewModel
import java.util.Date

/**
 * The lock-screen editor: the lock screen being edited (the activity's WallpaperViewModel) drawn as
 * it will look, with its wallpaper (swipe for the variants), date, clock, widgets and shortcuts.
 * Tapping a part opens its picker over the screen; the tools change the wallpaper's colour or
 * emojis, pick a photo, add a widget and turn the depth effect and parallax on or off. Done opens
 * the set-wallpaper sheet, which saves; Cancel leaves without saving.
 */
class LockSettingsFragment : BaseAdsFragment(), ColorFontListener {
    /**
     * Lazy because requireActivity fails before the fragment is attached.
     */
    private val viewModel: WallpaperViewModel by lazy { WallpaperViewModel.FACTORY.create(requireActivity()) }
    /**
     * Scoped to this fragment through ViewModelProvider, so it outlives configuration changes. The
     * factory gives it the application context and the shared WallpaperViewModel.
     */
    private val lockViewModel: LockSettingsViewModel by lazy {
        val factory = viewModelFactory {
            initializer { LockSettingsViewModel(requireContext().applicationContext, viewModel) }
        }
        ViewModelProvider(this, factory)[LockSettingsViewModel::class.java]
    }
    /**
     * Built on first use, when a context is available; getAdLoader returns it only while the
     * fragment is added.
     */
    private val parallaxSensor by lazy { ParallaxSensor(requireContext()) }
    /**
     * One adapter for the fragment's whole life, handed to each new pager in onViewCreated.
     */
    private val variantAdapter = ImagePreviewAdapter()
    /**
     * Registered when the fragment is constructed, because activity-result launchers must be
     * registered before the fragment is started.
     */
    private val photoPicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onPhotoPicked)
    /**
     * Null outside the view's lifetime; onDestroyView clears it so destroyed views are not held.
     */
    private var binding: Binding? = null
    /**
     * The running parallax collector, kept so a second one is not started and so stopParallax can
     * cancel it.
     */
    private var parallaxJob: Job? = null

    /** The editor's views; ivMiddle (the wallpaper) and imageFive (the layer over it) move with parallax. */
    class Binding(view: View) {
        val preview: FrameLayout = view.findViewById(R.id.lock_settings_preview)
        val ivMiddle: FrameLayout = view.findViewById(R.id.iv_middle)
        val variantPager: ViewPager2 = view.findViewById(R.id.lock_variant_pager)
        val clockArea: View = view.findViewById(R.id.lock_clock_area)
        val dateText: TextView = view.findViewById(R.id.lock_date_text)
        val clockText: ClockTextView = view.findViewById(R.id.lock_clock_text)
        val widgets: LinearLayout = view.findViewById(R.id.lock_widgets)
        val imageFive: ImageView = view.findViewById(R.id.image_five)
        val shortcutLeft: ImageView = view.findViewById(R.id.lock_shortcut_left)
        val shortcutRight: ImageView = view.findViewById(R.id.lock_shortcut_right)
        val cancel: View = view.findViewById(R.id.lock_settings_cancel)
        val done: View = view.findViewById(R.id.lock_settings_done)
        val toolColor: TextView = view.findViewById(R.id.lock_tool_color)
        val toolEmoji: TextView = view.findViewById(R.id.lock_tool_emoji)
        val toolPhoto: TextView = view.findViewById(R.id.lock_tool_photo)
        val toolWidget: TextView = view.findViewById(R.id.lock_tool_widget)
        val toolDepth: TextView = view.findViewById(R.id.lock_tool_depth)
        val toolParallax: TextView = view.findViewById(R.id.lock_tool_parallax)
        val dialogContainer: FrameLayout = view.findViewById(R.id.lock_dialog_container)
    }

    override fun getEventName(): String = "lock_settings_scr"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_lock_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = Binding(view)
        this.binding = binding
        // Swiping the pager reports each new page to selectVariant, which writes the position into
        // the edit state.
        binding.variantPager.adapter = variantAdapter
        binding.variantPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = selectVariant(position)
        })
        bindClicks(binding)
        // Shown only while a panel is on it; a tap beside the panel closes it.
        binding.dialogContainer.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            // Any added panel makes the container visible, so showPendingDialog need not change
            // visibility itself.
            override fun onChildViewAdded(parent: View?, child: View?) {
                binding.dialogContainer.isVisible = true
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                binding.dialogContainer.isVisible = binding.dialogContainer.childCount > 1
            }
        })

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and resume
        // with the next view.
        viewModel.editStateLive.observe(viewLifecycleOwner, ::bindWallpaper)
        viewModel.wallpaperItemLive.observe(viewLifecycleOwner, ::bindItem)
        viewModel.shortCutLeftLive.observe(viewLifecycleOwner) { bindShortcut(binding.shortcutLeft, it) }
        viewModel.shortCutRightLive.observe(viewLifecycleOwner) { bindShortcut(binding.shortcutRight, it) }
        viewModel.uiStateLive.observe(viewLifecycleOwner, ::onDoneStateChanged)
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view's lifecycle scope, so this collection is cancelled together
            // with the view.
            MappedFlow(viewModel.wallpaperItemLive.asFlow()).collect(ViewModelListCollector(this@LockSettingsFragment))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the flag is cleared again after the photo picker
        // or any other activity closes.
        viewModel.locationAllowed.value = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the reference is dropped here; the job runs in the view lifecycle scope, which is
        // cancelled with the view.
        parallaxJob = null
        binding = null
    }

    private fun bindClicks(binding: Binding) {
        binding.cancel.setOnClickListener {
            sendEventWithValue("click", "btn_cancel")
            Navigator.navigateBack(this)
        }
        binding.done.setOnClickListener {
            sendEventWithValue("click", "btn_done")
            // The sheet shows the edit over this screen; with the depth effect the layer stays above the clock.
            val depth = viewModel.wallpaperItemLive.value?.isDepthEffect ?: true
            WallpaperConfirmDialog().apply { setContainer(binding.preview, depth) }
                .show(parentFragmentManager, "set_wallpaper")
        }
        binding.clockArea.setOnClickListener { showFontPicker() }
        binding.clockText.setOnClickListener { showFontPicker() }
        binding.dateText.setOnClickListener { showDatePicker() }
        binding.shortcutLeft.setOnClickListener { showShortcuts(ShortcutType.SHORTCUT_LEFT) }
        binding.shortcutRight.setOnClickListener { showShortcuts(ShortcutType.SHORTCUT_RIGHT) }
        binding.toolColor.setOnClickListener {
            showPendingDialog(ColorDialog(requireContext(), viewLifecycleOwner, viewModel))
        }
        binding.toolEmoji.setOnClickListener {
            showPendingDialog(EmojiPickerView(requireContext(), viewLifecycleOwner, viewModel))
        }
        binding.toolPhoto.setOnClickListener { photoPicker.launch(Intent(context, PhotoSelectActivity::class.java)) }
        binding.toolWidget.setOnClickListener { requestWidgetPermissions() }
        binding.toolDepth.setOnClickListener {
            // Toggles from the current item. With no item yet, depth counts as on, so the first
            // tap turns it off; parallax counts as off in that case.
            lockViewModel.updateDepthEffect(!(viewModel.wallpaperItemLive.value?.isDepthEffect ?: true))
        }
        binding.toolParallax.setOnClickListener {
            lockViewModel.updateParallax(!(viewModel.wallpaperItemLive.value?.isParallax ?: false))
        }
        binding.dialogContainer.setOnClickListener { dismissPanel() }
    }

    /**
     * Throws IllegalStateException outside the view's lifetime, for callers that cannot proceed
     * without views.
     */
    fun requireBinding(): Binding = binding ?: throw IllegalStateException("LockSettingsFragment has no view")

    /** The parallax input of the preview. */
    fun getAdLoader(): ParallaxSensor? = if (isAdded) parallaxSensor else null

    fun getLockViewModelOf(): LockSettingsViewModel = lockViewModel

    /** The widget picker, reporting the picked tile to this screen. */
    fun getWidgetDialogOf(): BaseDialog = ShortcutPickerDialog(requireContext()).apply {
        setListener(this@LockSettingsFragment)
    }

    /** Shows a panel at the bottom of the screen, blurring the lock screen behind it; one at a time. */
    fun showPendingDialog(dialog: BaseDialog) {
        val binding = binding ?: return
        // The current panel is dismissed first so it can run its own closing; removeAllViews then
        // clears anything left, keeping at most one panel in the container.
        dismissPanel()
        binding.dialogContainer.removeAllViews()
        // Full width and its own height, pinned to the bottom. Adding it makes the container
        // visible through the hierarchy listener.
        binding.dialogContainer.addView(
            dialog,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        )
        dialog.attachBlurRoot(binding.preview)
    }

    /** Closes the panel on screen, if one is. */
    private fun dismissPanel() {
        (binding?.dialogContainer?.getChildAt(0) as? BaseDialog)?.dismiss()
    }

    /** The widget row: "type|span" tokens, each tile as wide as its span; a tap takes it off. */
    fun setColorPalette(widgets: List<String>) {
        val row = binding?.widgets ?: return
        // Rebuilt from scratch on each call, so the row shows only the tokens passed in.
        row.removeAllViews()
        val metrics = resources.displayMetrics
        // A tile's height is 90% of the screen width divided by MAX_WIDGET_COLUMNS, less 20 px,
        // capped at 12% of the screen height less 20 px. Example, if MAX_WIDGET_COLUMNS were 4 on
        // a 1080 × 2340 screen: 1080 × 0.9 / 4 = 243, less 20 gives 223. The cap is 280 - 20 =
        // 260, so size is 223, and a span-2 tile is 446 × 223.
        val size = ((metrics.widthPixels * 0.9f / LockSettingsViewModel.MAX_WIDGET_COLUMNS).toInt() - 20)
            .coerceAtMost((metrics.heightPixels * 0.12f).toInt() - 20)
        widgets.forEach { token ->
            val parts = token.split("|")
            // Example: "3|2" gives type 3 and span 2. A token with a missing or non-numeric part,
            // such as "3" or "a|2", is skipped.
            val type = parts.getOrNull(0)?.toIntOrNull() ?: return@forEach
            val span = parts.getOrNull(1)?.toIntOrNull() ?: return@forEach
            // Types the factory cannot build are skipped as well.
            val widget = ShortcutViewFactory.create(row.context, type, 1f) ?: return@forEach
            widget.layoutParams = LinearLayout.LayoutParams(span * size, size).apply { setMargins(10, 10, 10, 10) }
            // The token itself is both the tag and the removal key, so removeWidget receives
            // exactly the string from the list.
            widget.tag = token
            widget.setOnClickListener { lockViewModel.removeWidget(token) }
            row.addView(widget)
        }
    }

    /** The colour of the date and clock, as "#AARRGGBB" or "#RRGGBB". */
    fun setTextColorHex(hex: String) {
        val binding = binding ?: return
        // Color.parseColor throws on malformed input; such a value falls back to white instead of
        // failing.
        val color = try {
            Color.parseColor(hex)
        } catch (e: IllegalArgumentException) {
            Color.WHITE
        }
        binding.dateText.setTextColor(color)
        binding.clockText.setTextColor(color)
    }

    private fun showFontPicker() {
        // With no item loaded, a default LockScreenItem supplies the starting font values.
        val item = viewModel.wallpaperItemLive.value ?: LockScreenItem()
        val picker = FontPickerView(requireContext())
        picker.setListener(this)
        // Falls back to Inter when the stored font id is not recognised, and to white when no
        // colour is stored.
        picker.applySelection(
            FontFamily.fromId(item.font) ?: FontFamily.Inter.INSTANCE,
            item.fontWeight,
            item.color ?: "#FFFFFFFF"
        )
        showPendingDialog(picker)
    }

    private fun showDatePicker() {
        val picker = DatePickerDialog(requireContext())
        // The picker opens on the current format position, and each pick goes straight to the view
        // model.
        picker.setOnDateClickListener({ position ->
            lockViewModel.updateDateFormat(position)
        }, lockViewModel.dateFormatPosition())
        showPendingDialog(picker)
    }

    private fun showShortcuts(type: ShortcutType) {
        val dialog = ShortcutsDialog(requireContext())
        // Picks come back to this fragment's onLeftShortcutSelected and onRightShortcutSelected.
        dialog.setListener(this)
        dialog.setShortcutType(type)
        showPendingDialog(dialog)
    }

    /** Weather and calendar widgets read the location and the events: the picker opens once they are granted. */
    private fun requestWidgetPermissions() {
        Dexter.withContext(requireContext())
            .withPermissions(LockSettingsViewModel.WIDGET_PERMISSIONS)
            .withListener(PermissionsListener(this))
            .check()
    }

    private fun onPhotoPicked(result: ActivityResult) {
        // A cancelled pick, or a result without a URI, leaves the wallpaper as it is.
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        viewModel.selectWallpaperFromPath(uri, true)
    }

    private fun selectVariant(position: Int) {
        val data = viewModel.editStateLive.value ?: return
        // Ignores the page already selected and any position past the bitmap list. The first check
        // also ends the round trip when bindWallpaper moves the pager itself.
        if (position == data.position || position >= data.bitmaps.size) return
        viewModel.editState.value = data.copy(
            data.bitmaps, position, data.type, data.emojis, data.path, data.color, data.alpha,
            data.homeBitmap, data.imageEffect, data.isWidgetTop, data.scaleY, data.fontWeight, data.name
        )
    }

    private fun bindWallpaper(data: WallpaperData) {
        val binding = binding ?: return
        // The pager is moved only after the new list has been applied, so the target page exists;
        // the jump is made without animation.
        variantAdapter.submitList(data.bitmaps) {
            if (binding.variantPager.currentItem != data.position) {
                binding.variantPager.setCurrentItem(data.position, false)
            }
        }
        binding.toolEmoji.isVisible = data.type == ContentType2.EMOJI
        val effect = data.imageEffect
        // A missing or empty effect clears imageFive, so a previous layer does not stay drawn.
        if (effect.isNullOrEmpty()) {
            Glide.with(this).clear(binding.imageFive)
        } else {
            Glide.with(this).load(effect).into(binding.imageFive)
        }
    }

    private fun bindItem(item: LockScreenItem) {
        val binding = binding ?: return
        setTextColorHex(item.color ?: "#FFFFFFFF")
        binding.clockText.applyFont(item.fontWeight, FontFamily.fromId(item.font) ?: FontFamily.Inter.INSTANCE)
        binding.clockText.letterSpacing = item.letterSpacing
        // Today's date in the item's chosen format; it is refreshed only when the item changes.
        binding.dateText.text = getDateFormat(item.formatDate).format(Date())
        // With the depth effect the wallpaper's top layer is drawn over the clock.
        binding.imageFive.translationZ = if (item.isDepthEffect) 2f else 0f
        // Example: with depth on, the layer sits at 2, above the clock area's 1; with depth off it
        // sits at 0, below the clock area.
        binding.clockArea.translationZ = 1f
        markState(binding.toolDepth, item.isDepthEffect)
        markState(binding.toolParallax, item.isParallax)
        // startParallax does nothing while a job is active, so repeated item updates do not stack
        // collectors. Turning parallax off also resets the offsets.
        if (item.isParallax) startParallax() else stopParallax(binding)
    }

    private fun markState(tool: TextView, on: Boolean) {
        tool.isSelected = on
        // Tools that are on are shown in blue; tools that are off are shown in white.
        tool.setTextColor(if (on) Color.parseColor("#FF2196F3") else Color.WHITE)
    }

    private fun startParallax() {
        if (parallaxJob?.isActive == true) return
        // Launched in the view lifecycle scope, so it stops with the view even if stopParallax
        // never runs.
        parallaxJob = viewLifecycleOwner.lifecycleScope.launch { ParallaxCollector(this@LockSettingsFragment).run() }
    }

    private fun stopParallax(binding: Binding) {
        parallaxJob?.cancel()
        parallaxJob = null
        // The wallpaper, each of its children and the top layer are all reset, so the preview
        // returns to rest when parallax is turned off.
        binding.ivMiddle.translationX = 0f
        for (i in 0 until binding.ivMiddle.childCount) {
            binding.ivMiddle.getChildAt(i).translationX = 0f
            binding.ivMiddle.getChildAt(i).translationY = 0f
        }
        binding.imageFive.translationX = 0f
        binding.imageFive.translationY = 0f
    }

    private fun bindShortcut(view: ImageView, value: String?) {
        when (value) {
            // Null, empty and "None" all mean no shortcut. The next three values pick built-in
            // icons, and anything else is treated as a package name.
            null, "", "None" -> view.setImageResource(AppDrawables.ic_none)
            "android.hardware.camera.flash" -> view.setImageResource(AppDrawables.ic_flash)
            "android.media.action.STILL_IMAGE_CAMERA" -> view.setImageResource(AppDrawables.ic_camera)
            Intent.ACTION_DIAL -> view.setImageResource(AppDrawables.ic_phone)
            else -> try {
                // A package that is not installed throws NameNotFoundException and falls back to
                // the none icon.
                view.setImageDrawable(view.context.packageManager.getApplicationIcon(value))
            } catch (e: PackageManager.NameNotFoundException) {
                view.setImageResource(AppDrawables.ic_none)
            }
        }
    }

    /** After the save: the editing activity closes when ready (it was opened to edit this lock screen); the hub goes back. */
    private fun onDoneStateChanged(value: LoadState) {
        val activity = activity ?: return
        if (!value.isDone() || activity.isFinishing || activity.isDestroyed) return
        // There are three outcomes: finish the editing activity when the view model is ready, show
        // an interstitial first when the state asks for one, or simply go back.
        if (viewModel.isReady() && activity is WallpaperSettingsActivity) {
            activity.finish()
        } else if (value.needsInterstitial()) {
            viewModel.runAfterInterstitial(activity, "inter_after_done_enable") { Navigator.navigateBack(this) }
        } else {
            Navigator.navigateBack(this)
        }
    }

    override fun onColorChanged(color: Int) {
        // Runs the colour update at once on the calling thread.
        TextColorUpdater(this, color, 1).run()
    }

    override fun onFontSelected(weight: Int, font: FontFamily, letterSpacing: Float) {
        lockViewModel.updateFont(weight, font, letterSpacing)
    }

    override fun onShortcutSelected(type: Int, span: Int) {
        // addWidget returns false when the widget cannot be added. In that case the panel stays
        // open and a toast explains that the row is full.
        if (lockViewModel.addWidget(type, span)) {
            dismissPanel()
        } else {
            Toast.makeText(requireContext(), R.string.toast_widget_item_full, Toast.LENGTH_LONG).show()
        }
    }

    override fun onLeftShortcutSelected(packageName: String) {
        lockViewModel.updateShortcut(ShortcutType.SHORTCUT_LEFT, packageName)
    }

    override fun onRightShortcutSelected(packageName: String) {
        lockViewModel.updateShortcut(ShortcutType.SHORTCUT_RIGHT, packageName)
    }
}
