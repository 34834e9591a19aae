/*
 * Lets the user edit the color and transparency of the wallpaper content being edited, through a
 * WallpaperViewModel. Once the view is attached it observes editStateLive, and each WallpaperData
 * it receives sets the current content type, shows or hides the seekbar, and recolors the seekbar,
 * the selector button and the options circle. User input is sent to the view model by content
 * type: grid taps and colors from the picker go through applyColor, and seekbar releases go
 * through onSeekbarProgress. The views are bound during construction, before any state arrives,
 * and the observer is removed when the view is detached.
 */
package app.colorpicker2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.ui.binding.ThemeEditorBinding
import app.wallpaper.util.AppColors
import app.wallpaper.util.AppStrings
import app.wallpaper.util.DimenIds
import app.wallpaper.util.IdRes
import app.wallpaper.model.ContentType2
import app.wallpaper.model.WallpaperData
import app.wallpaper.model.WallpaperImageLoader
import com.norravo.wallpaper.dialog.base.BaseDialog
import com.norravo.wallpaper.view.ColorAdapter
import app.extensions.EdgeToEdgeHelper
import color.withAlpha
import androidx.core.graphics.toColorInt
import colordialog.ColorPickerDialog
import wallpaper.viewmodel.WallpaperViewModel

class ColorDialog(
    context: Context,
    lifecycle: LifecycleOwner,
    wallpaperViewModel: WallpaperViewModel
) : BaseDialog(context) {

    companion object {

    }

    private lateinit var gridView: GridView
    private lateinit var seekbar: SeekBar
    private lateinit var colorSelectorButton: ImageView
    private lateinit var binding: ThemeEditorBinding

    private var root: ViewGroup? = null
    private var type: ContentType2? = null
    private lateinit var options: ImageView
    /**
     * Kept in a field so that onDetachedFromWindow removes the same instance that
     * onAttachedToWindow registered.
     */
    private val dataObserver = Observer<WallpaperData> {
        bindState(it)
    }

    /**
     * This block runs before the property initializers below it, so the lifecycle and
     * wallpaperViewModel fields are still null here. Code reached from this block can only
     * register listeners that read them later.
     */
    init {
        val inflater = LayoutInflater.from(context)
        val view = inflateBinding(inflater, this)
        addView(view)
        bindViews(view)
    }

    /**
     * Both are nullable, and every use is guarded, so a missing view model or owner turns the
     * calls into no-ops.
     */
    private val lifecycle: LifecycleOwner? = lifecycle
    private val wallpaperViewModel: WallpaperViewModel? = wallpaperViewModel

    /**
     * Only EMOJI and COLOR content take an alpha. For IMAGE content the seekbar is hidden by
     * bindState, and a null type, before the first state arrives, is ignored.
     */
    private fun onSeekbarProgress(progress: Int) {
        when (type) {
            ContentType2.EMOJI ->  {
                wallpaperViewModel?.selectEmojiAlpha(progress)
            }

            ContentType2.COLOR -> {
                wallpaperViewModel?.updateColorAlpha(progress)
            }

            else -> {
                // No action
            }
        }
    }

    /**
     * The third argument is the adapter position, and it indexes WallpaperImageLoader.colors
     * directly. This relies on ColorAdapter listing entries in the same order as that array.
     */
    private fun onGridItemClick(
        view: AdapterView<*>?,
        view2: View?,
        id: Int,
        color: Long
    ) {
        val imageFile = WallpaperImageLoader.colors[id]
        Log.d("ColorDialog", "onViewCreated: on color changed $imageFile $wallpaperViewModel")
        applyColor(imageFile)
    }

    /**
     * Shared by grid taps and the color picker. EMOJI and COLOR also pass the fixed value 177,
     * IMAGE passes only the string, and any other type, including null, does nothing.
     */
    private fun applyColor(imageFile: String) {
        when (type) {
            ContentType2.EMOJI -> {
                wallpaperViewModel?.selectEmojiColor(imageFile, 177)
            }

            ContentType2.COLOR -> {
                wallpaperViewModel?.selectColor(imageFile, 177)
            }

            ContentType2.IMAGE -> {
                wallpaperViewModel?.selectImageColorFilter(imageFile)
            }

            else -> {
                //No action
            }
        }

    }

    /**
     * Opens the picker on the root view with white as the start color and alpha input disabled.
     * The cancel label is lowercased and then capitalized, so "CANCEL" becomes "Cancel". Nothing
     * opens if rootView is null.
     */
    private fun showColorPicker(
        view: View,
        seekbar: View
    ) {
        view.rootView?.let { root ->
            ColorPickerDialog.Builder(root.context)
                .initialColor(Color.WHITE)
                .enableAlpha(false)
                .title(getString(AppStrings.colorPickerTitle))
                .cancelTitle(getString(AppStrings.colorPickerCancel).lowercase().replaceFirstChar {
                    it.uppercase()
                })
                .okTitle(getString(AppStrings.colorPickerConfirm))
                .showIndicator(false)
                .showValue(false)
                .updateOnTouchUp(true)
                .build().show(
                    root,
                    ColorChangeListener(dialog = this@ColorDialog)
                )
        }
    }

    /**
     * Does nothing until setRootView has stored a root.
     */
    private fun onBlurChanged(root: ViewGroup, content: ViewGroup) {
        if(this.root != null) {
            binding.root.blurFrom(root)
        }
    }

    /**
     * An unparsable color string falls back to a fixed default instead of throwing. Progress is
     * assigned only when it differs, so repeated states do not reset the bar.
     */
    private fun updateSeekbarColor(color: String, alpha: Int) {
        val color = try {
            Color.parseColor(color)
        } catch (ex: Exception) {
            Color.parseColor("#079ecb")
        }

        if (alpha != seekbar.progress) {
            seekbar.progress = alpha
        }


        // The named argument alpha receives color.withAlpha(alpha), which updateColorViews uses as
        // the fill color for the thumb and selector.
        context?.let { updateColorViews(it, color, alpha = color.withAlpha(alpha)) }
    }

    /**
     * The thumb and selector circles are filled with the alpha argument, while the track always
     * runs from color at alpha 20 to the full color. An existing GradientDrawable track is changed
     * in place, and any other track drawable is replaced.
     */
    private fun updateColorViews(context: Context, color: Int, alpha: Int) {
        // Update thumb
        val thumbSize = context.resources.getDimensionPixelSize(DimenIds.thumbSize)
        val thumbDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(alpha)
            setStroke(context.resources.getDimensionPixelSize(DimenIds.strokeWidth), Color.WHITE)
            setSize(thumbSize, thumbSize)
        }
        seekbar.setThumb(thumbDrawable)

        if(seekbar.progressDrawable is GradientDrawable) {
            Log.d("ColorDialog", "updateSeekbarColor: is gradient")
            (seekbar.progressDrawable as GradientDrawable).apply {
                shape = GradientDrawable.RECTANGLE
                 colors = intArrayOf(
                    color.withAlpha(20),
                    color
                )
                cornerRadius = context.resources.getDimensionPixelSize(DimenIds.cornerRadius).toFloat()
            }
        } else {
            val progressGradient = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(color.withAlpha(20), color)
            ).apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = context.resources.getDimensionPixelSize(DimenIds.cornerRadius).toFloat()
            }
            seekbar.progressDrawable = progressGradient
        }

        // Update color selector button
        val buttonSize = context.resources.getDimensionPixelSize(DimenIds.selectorSize)
        val selectorDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(alpha)
            setStroke(context.resources.getDimensionPixelSize(DimenIds.strokeWidth), Color.WHITE)
            setSize(buttonSize, buttonSize)
        }
        colorSelectorButton.setImageDrawable(selectorDrawable)
    }

    /**
     * No size is set, so the circle takes the bounds of the ImageView it is placed in.
     */
    private fun createCircleDrawable(context: Context, color: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            setStroke(
                context.resources.getDimensionPixelSize(DimenIds.strokeWidth),
                ContextCompat.getColor(context, AppColors.circleStroke)
            )
        }
    }

    /**
     * type is stored first because seekbar visibility and later input routing both read it.
     * toColorInt has no fallback, so a color string that updateSeekbarColor tolerates would throw
     * here.
     */
    private fun bindState(themeData: WallpaperData) {
        Log.d("ColorDialog", "observeData: type $type ${themeData.type}")
        type = themeData.type
        seekbar.visibility = if(type == ContentType2.IMAGE) View.GONE else View.VISIBLE
        updateSeekbarColor(themeData.color, themeData.alpha)
        options.setImageDrawable(createCircleDrawable(context, themeData.color.toColorInt()))
    }

    // Applies the color chosen in the picker as an ARGB hex string
    private class ColorChangeListener(private val dialog: ColorDialog) :
        ColorPickerDialog.ColorObserver() {
        override fun onColorPicked(color: Int) {
            // For example, 0xFF079ECB formats as "#FF079ECB". Negative ints print as eight hex
            // digits because %X formats the unsigned bit pattern.
            val colorHex = String.format("#%08X", color)
            dialog.applyColor(colorHex)
        }
    }

    /**
     * The layout is not attached here; init adds the returned view. binding must be set before
     * redraw or onDetachedFromWindow use it.
     */
    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup): View {
        binding = ThemeEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Assigns the lateinit views, so it must run before bindState. At this point type is still
     * null, so the seekbar starts out visible.
     */
    fun bindViews(view: View) {
        view.findViewById<View>(IdRes.closeButton)
            .setOnClickListener { view ->
                onColorButtonClick(view)
            }

        gridView = view.findViewById<GridView>(IdRes.colorGrid)
        seekbar = view.findViewById<SeekBar>(IdRes.seekbar)
        colorSelectorButton = view.findViewById<ImageView>(IdRes.colorSelector)
        options = view.findViewById<ImageView>(IdRes.options)
        seekbar.visibility = if(type == ContentType2.IMAGE) View.GONE else View.VISIBLE
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Alpha is sent only when the user releases the thumb, not on every progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    onSeekbarProgress(it.progress)
                }
            }

        })

        colorSelectorButton.setOnClickListener {
            showColorPicker(view, it)
        }
    }

    private fun onColorButtonClick(view: View) {
        dismiss()
    }


    // Touches that land on the seekbar are left to the seekbar
    override fun onInterceptTouch(event: MotionEvent?): Boolean {
        event?.let {
            if(EdgeToEdgeHelper.isTouchInside(seekbar, it))
                return false
        }
        // Touches outside the seekbar fall through to the base dialog's handling.
        return super.onInterceptTouch(event)
    }

    override fun redraw() {
        binding.root.invalidate()
    }

    /**
     * The adapter and item listener are set again on every attach. LiveData delivers its current
     * value to the new observer, so the views get filled in right after attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d("ColorDialog", "onAttachedToWindow: " + gridView.onItemClickListener)
        if (wallpaperViewModel != null && lifecycle != null) {
            wallpaperViewModel.editStateLive.observe(lifecycle, dataObserver)
        }

        gridView.adapter = ColorAdapter(context)
        gridView.setOnItemClickListener { view, view2, id, color ->
            onGridItemClick(view, view2, id, color)
        }
    }

    /**
     * Stops state updates once the view leaves the window and clears the blur set by
     * onBlurChanged.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        wallpaperViewModel?.editStateLive?.removeObserver(dataObserver)
        binding.root.clearBlur()
    }

    /**
     * The blur listener passes this root to onBlurChanged, which blurs only once a root has been
     * stored.
     */
    override fun setRootView(root: ViewGroup) {
        this.root = root
        setBlurListener {
            onBlurChanged(root, it)
        }
    }
}
