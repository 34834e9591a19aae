/*
 * Lets the user tune the lock-screen notification's width, height and ARGB color through three
 * sliders and a color dialog. onCreate reads the stored values from LockScreenPrefs, turns each
 * into a slider position, and attaches listeners that apply the reverse conversion and save the
 * result. Every change then calls startControlServer with a code: 1 for width, 2 for height, 3 for
 * color or alpha. The lifecycle adds 4 on resume and 5 on pause. ServiceControl receives each code
 * as an intent extra half a second later.
 */
package com.alretra.lockscreen.screens

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.databinding.ScreenSettingsBinding
import app.language.LocalizedActivity
import app.lockscreen.util.LockScreenPrefs
import color.dialog.OsColorDialog
import com.norravo.common.osview.view.OsSliderView
import com.alretra.lockscreen.services.ServiceControl
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PositionActivity : LocalizedActivity() {

    private lateinit var binding: ScreenSettingsBinding
    /**
     * Current ARGB color shared by the alpha slider and the color dialog; each one rebuilds or
     * replaces it and saves it, so alpha edits keep the chosen RGB.
     */
    private var selectedColor: Int = 0

    override fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
            applyInsetPadding(v, insets)
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(LockScreenPrefs.getThemeAppearance(this))
            binding = ScreenSettingsBinding.inflate(layoutInflater)
            setContentView(binding.root)

            binding.card.setOnClickListener { closeOnClick(it) }

            val boundThree = LockScreenPrefs.getNotificationSize(this)

            val dpScreenTous = LockScreenPrefs.getMinScreenDimension(this)
            // Widths are stored as slider value plus minW, and the slider spans ebdH, which is
            // dpScreenTous/2 minus dpScreenTous/4 in integer math; with 400, minW is 100, ebdH is
            // 100, and a saved width of 150 shows as 50.
            val minW = (dpScreenTous / 4)
            val beginH = (dpScreenTous / 70)
            val ebdH = (dpScreenTous / 2) - ((dpScreenTous / 4))
            val maxH = LockScreenPrefs.getStatusBarHeight(this)
            selectedColor = LockScreenPrefs.getColorNotification(this)
            binding.sliderFour.setMaxValue((ebdH).toFloat())
            // Index 0 of the stored size is the width and index 1 the height, matching what the
            // listeners save.
            binding.sliderFour.setCurrentValue((boundThree[0] - minW).toFloat())

            binding.sliderTwo.setMaxValue((maxH).toFloat())
            // The listener maps the value into beginH..beginH+b, so the saved height is mapped back.
            binding.sliderTwo.setCurrentValue((boundThree[1] - beginH) * 100f / ((dpScreenTous * 6) / 100))

            binding.sliderThree.setMaxValue(100.0f)
            // Alpha is shown as a 0..100 share using integer math: alpha 255 gives 99, which the
            // listener turns back into 253.
            binding.sliderThree.setCurrentValue((Color.alpha(selectedColor) * 100 / 256).toFloat())

            this.binding.sliderFour.setValueChangedListener(object :
                OsSliderView.ValueChangedListener {
                override fun onValueChanged(value: Float) {
                    LockScreenPrefs.setWidthNotification(
                        this@PositionActivity, (value + minW).toInt()
                    )
                    startControlServer(1)
                }
            })
            this.binding.sliderTwo.setValueChangedListener(PositionSliderListener(dpScreenTous, beginH, this))
            this.binding.sliderThree.setValueChangedListener(object :
                OsSliderView.ValueChangedListener {
                override fun onValueChanged(value: Float) {
                    // A value of 100 would give 256, so the result is clamped to 0..255 before it
                    // becomes the alpha byte.
                    var alpha = (value * 256) / 100.0f
                    if (alpha < 0.0f) {
                        alpha = 0.0f
                    }
                    if (alpha > 255.0f) {
                        alpha = 255.0f
                    }
                    val intValue = alpha.toInt()
                    LockScreenPrefs.setAlphaNotification(this@PositionActivity, intValue)
                    selectedColor = Color.argb(
                        intValue,
                        Color.red(selectedColor),
                        Color.green(selectedColor),
                        Color.blue(selectedColor)
                    )
                    LockScreenPrefs.setColorNotification(this@PositionActivity, selectedColor)
                    startControlServer(3)
                }
            })
            // The divider previews the current color and opens the picker when tapped.
            binding.divider.setBackgroundTintList(ColorStateList.valueOf(selectedColor))
            binding.divider.setOnClickListener {
                showColorPicker(it)
            }
    }

    private fun applyInsetPadding(
        view: View, compat: WindowInsetsCompat
    ): WindowInsetsCompat {
        val i = compat.getInsets(
            WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout()
        )
        // Padding goes on binding.root rather than on the passed view, and returning CONSUMED
        // stops these insets from being passed on.
        binding.root.setPadding(i.left, i.top, i.right, i.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    private fun createControlIntent(w: Int): Intent {
        val intent = Intent(this, ServiceControl::class.java)
        // The code travels as an int extra under this key.
        intent.putExtra("data_id_notification", w)
        return intent
    }

    private fun closeOnClick(view: View) {
        finish()
    }

    private fun showColorPicker(view: View) {
        // The dialog starts from the stored color, and its result replaces selectedColor whole,
        // alpha included.
        OsColorDialog.show2(supportFragmentManager, LockScreenPrefs.getColorNotification(this)) {
            selectedColor = it.toInt()
            LockScreenPrefs.setColorNotification(this@PositionActivity,selectedColor)
            binding.divider.setBackgroundTintList(ColorStateList.valueOf(selectedColor))
            startControlServer(3)
        }
    }

    // Sends the given code to the control service after a short delay
    fun startControlServer(w: Int) {
        // Each call starts its own coroutine, so every slider change sends its own intent. Sends
        // still waiting out the 500 ms are delivered even if the activity is destroyed.
        lifecycleScope.launch(NonCancellable) {
            delay(500L)
            startService(createControlIntent(w))
        }

    }

    override fun onResume() {
        super.onResume()
        startControlServer(4)
    }

    override fun onPause() {
        super.onPause()
        startControlServer(5)
    }

}
