/*
 * Shows a grid of color swatches and a circular preview, and returns the chosen color string to
 * the caller under "extra_color" with RESULT_OK when Apply is pressed. The adapter's selected
 * color is the one shared piece of state. Grid taps and the free-form ColorPickerDialog callback
 * both write to it and then redraw the large preview and the small picker swatch, and Apply reads
 * it back. The screen title depends on whether the incoming view type resolves to GRADIENT. A
 * native ad is requested last, only when its remote flag is on and AppUtil.isFeatureEnabled
 * returns false.
 */
package com.norravo.wallpaper.color_picker

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.colorpicker.ColorGridAdapter
import app.config.AdManager
import app.config.AppConfig
import app.eventlog.EventSender
import app.extensions.EdgeToEdgeHelper
import app.extensions.logActionEvent
import app.extensions.logScreenEvent
import app.wallpaper.model.BackgroundType
import app.wallpaper.model.BackgroundTypeResolver
import app.wallpaper.util.AppStrings
import app.wallpaper.util.AppUtil
import res.BoolIds
import app.wallpaper.util.DimenIds
import app.wallpaper.util.IdRes
import app.wallpaper.util.LayoutIds
import ads.screen.AdConfigs
import colordialog.ColorPickerDialog

/**
 * The activity is its own EventSender, supplying itself as the context and "color_scr" as the
 * event name used by the screen and click logging calls.
 */
class ColorPickerActivity : AppCompatActivity(), EventSender {

    /**
     * This holds the selection as a color string. The click listeners registered before it is
     * assigned only read it when tapped, which happens after onCreate has created it.
     */
    private lateinit var adapter: ColorGridAdapter
    private lateinit var colorImage: ImageView
    override fun getContext(): Context = this


    override fun getEventName(): String = "color_scr"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enable(this)
        setContentView(LayoutIds.activityColorPicker)
        logScreenEvent(eventName)

        colorImage = findViewById(IdRes.colorImage)
        val btnOk = findViewById<View>(IdRes.btnApply)
        val btnCancel = findViewById<View>(IdRes.btnCancel)
        val btnColorPicker = findViewById<View>(IdRes.btnColorPicker)
        val colorGridView = findViewById<GridView>(IdRes.colorGrid)

        val colorTitle = findViewById<TextView>(IdRes.tvTitle)
        // A missing extra falls back to the COLOR value, so the color title shows unless the value
        // resolves to GRADIENT.
        val colorType = getIntent().getIntExtra("extra_view_type", BackgroundType.COLOR.value)
        colorTitle.setText(
            if (BackgroundTypeResolver.fromValue(colorType) == BackgroundType.GRADIENT) AppStrings.gradientTitle
            else AppStrings.colorTitle
        )


        btnColorPicker.setOnClickListener {
            // The picker swatch view is looked up at click time and handed to the dialog callback
            // so it can be repainted after a pick.
            showColorDialog(findViewById<ImageView>(IdRes.pickerColorImage), it)
        }

        val isTablet = getResources().getBoolean(BoolIds.isTablet)
        // The isTablet boolean resource chooses the column count: 12 on tablets and 6 otherwise.
        val numColumns = if (isTablet) 12 else 6
        colorGridView.setNumColumns(numColumns)
        btnCancel.setOnClickListener {
            finish()
        }
        btnOk.setOnClickListener {
            logActionEvent("click", "btn_apply", eventName)
            val resultIntent = Intent().apply {
                // The result is whatever the adapter currently holds as selected, in string form.
                putExtra("extra_color", adapter.getSelectedColor())
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        // Create adapter and set on GridView
        adapter = ColorGridAdapter(this)
        // The incoming "extra_color" only seeds the preview here. Without it, the adapter's
        // default selection is shown.
        val color = getIntent().getStringExtra("extra_color") ?: adapter.getSelectedColor()
        updatePreview(color)
        colorGridView.setAdapter(adapter)
        // Each grid item's toString becomes the selection, so items must be strings
        // Color.parseColor accepts, such as "#FF0000". Otherwise parseColor throws
        // IllegalArgumentException.
        colorGridView.setOnItemClickListener { _, _, position, _ ->


            adapter.setSelectedColor(adapter.getItem(position).toString())
            updatePreview(adapter.getSelectedColor())

            // Create circular drawable with stroke
            val drawable = GradientDrawable().apply {
                // Unlike updatePreview, this swatch drawable gets no setSize, so its drawn size
                // comes from the ImageView.
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor(adapter.getSelectedColor()))
                setStroke(getResources().getDimensionPixelSize(DimenIds.strokeWidth), Color.WHITE)
            }
            findViewById<ImageView>(IdRes.pickerColorImage).setImageDrawable(drawable)
        }

        loadNativeAd()
    }

    /**
     * Parses the color string and fills colorImage with a white-stroked circle. setSize gives the
     * drawable an intrinsic size of colorPreviewSize in both dimensions.
     */
    private fun updatePreview(colorPicked: String) {

        val desiredSize = getResources().getDimensionPixelSize(DimenIds.colorPreviewSize)

        // Create circular drawable with stroke
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor(colorPicked))
            setStroke(getResources().getDimensionPixelSize(DimenIds.strokeWidth), Color.WHITE)
            setSize(desiredSize, desiredSize)
        }

        colorImage.setImageDrawable(drawable)
    }

    private fun loadNativeAd() {
        val container = findViewById<FrameLayout>(IdRes.nativeAdContainer)
        val enable = AppConfig.getInstance().getBoolean("enable_native_color_picker")
        // When the ad is skipped, the container is made INVISIBLE, so it still keeps its layout
        // space.
        if (!enable || AppUtil.isFeatureEnabled(this)) {
            container.setVisibility(View.INVISIBLE)
            return
        }

        val adContainer = findViewById<FrameLayout>(IdRes.nativeAdContainer).apply {
            tag = "color_picker"
        }

        AdManager.getInstance().adProvider.showNativeAd(
            this,
            this,
            adContainer,
            AdConfigs.INSTANCE.mediumConfig
        )

    }

    private fun showColorDialog(imageView: ImageView, view: View) {


        // The dialog opens at opaque white (0xFFFFFFFF) with its alpha option off. The OK label is
        // lowercased and then capitalized, so "OK" becomes "Ok".
        val builder = ColorPickerDialog.Builder(this)
            .initialColor(0xFFFFFFFF.toInt()).enableAlpha(false)
            .title(getString(AppStrings.pickerTitle))
            .okTitle("${getString(AppStrings.ok)}".lowercase().replaceFirstChar { it.uppercase() })
            .cancelTitle(getString(AppStrings.cancel)).showIndicator(false).showValue(false).updateOnTouchUp(true)
        val dialog = builder.build()
        dialog.show(view, ColorSelectedCallback(this, imageView))
    }

    /**
     * Each time the window regains focus, the navigation bar is repainted white. On API 26 and
     * above, the light-navigation flag is OR'd into the existing flags so the other system UI
     * flags are kept.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            getWindow()?.setNavigationBarColor(android.graphics.Color.WHITE)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                getWindow().decorView.systemUiVisibility = getWindow().decorView.systemUiVisibility or
                    android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }

    /**
     * The callback keeps the activity so it can reach its private adapter and updatePreview, plus
     * the small swatch to repaint.
     */
    private class ColorSelectedCallback(
        private val activity: ColorPickerActivity,
        private val view: ImageView
    ) : ColorPickerDialog.ColorObserver() {
        override fun onColorPicked(color: Int) {
            // "%08X" writes all four ARGB bytes, so opaque red (0xFFFF0000) becomes "#FFFF0000".
            // That is the same string form the grid uses and that parseColor reads back.
            val hexString = String.format("#%08X", color)
            activity.adapter.setSelectedColor(hexString)
            activity.updatePreview(hexString)
            // Create circular drawable with stroke
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor(hexString))
                setStroke(activity.getResources().getDimensionPixelSize(DimenIds.strokeWidth), Color.WHITE)
            }
            view.setImageDrawable(drawable)
        }
    }
}
