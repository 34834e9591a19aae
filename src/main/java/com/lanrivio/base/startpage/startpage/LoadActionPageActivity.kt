/*
 * Runs a timed loading screen configured entirely by intent extras, then forwards to the next
 * screen. The insets listener reads colour, image, text and animation extras and passes them with
 * the system-bar insets to applyContent. Meanwhile a coroutine calls show with the extra_max_delay
 * value, starts extra_next_intent if one is present, and finishes. Back presses are swallowed the
 * whole time.
 */
package com.lanrivio.base.startpage.startpage

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.databinding.LoadingActionPageBinding
import ads.screen.BaseAdsActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.lifecycle.lifecycleScope
import app.ads.common.LanguageUtilsKt.applySystemBarStyle
import app.startpage.applyContent
import app.startpage.show
import kotlinx.coroutines.launch

class LoadActionPageActivity : BaseAdsActivity() {

    override fun isInterstitialAllowed(): Boolean {
        return false
    }

    override val placementName: String get() {
        return "load_action_page"
    }

    override fun getEventName(): String = placementName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transparent = android.graphics.Color.TRANSPARENT
        enableEdgeToEdge(
            SystemBarStyle.auto(transparent, transparent),
            SystemBarStyle.auto(transparent, transparent)
        )
        val binding = LoadingActionPageBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Each optional extra is checked with hasExtra, so an absent value reaches
            // applyContent as null rather than the 0 default; the extras are re-read on every
            // insets dispatch.
            val backgroundColor: Int? =
                if (intent.hasExtra("extra_background_color_res")) {
                    intent.getIntExtra("extra_background_color_res", 0)
                } else {
                    null
                }
            val textColor: Int? =
                if (intent.hasExtra("extra_text_color_res")) {
                    intent.getIntExtra("extra_text_color_res", 0)
                } else {
                    null
                }
            val backgroundRes: Int? =
                if (intent.hasExtra("extra_background_image_res")) {
                    intent.getIntExtra("extra_background_image_res", 0)
                } else {
                    null
                }

            // A missing text extra is passed on as an empty string.
            val text = intent.getStringExtra("extra_text")

            val darkAnim: Int? =
                if (intent.hasExtra("extra_dark_anim")) {
                    intent.getIntExtra("extra_dark_anim", 0)
                } else {
                    null
                }
            val lightAnim: Int? =
                if (intent.hasExtra("extra_light_ainim")) {
                    intent.getIntExtra("extra_light_ainim", 0)
                } else {
                    null
                }

            binding.applyContent(
                viewInsets = systemBars,
                backgroundColorRes = backgroundColor,
                imageRes = backgroundRes,
                textColorRes = textColor,
                text = text ?: "",
                animDarkRes = darkAnim,
                animLightRes = lightAnim,
            )

            // Consuming the insets keeps them from being dispatched to child views.
            WindowInsetsCompat.CONSUMED
        }

        applySystemBarStyle(this)


        lifecycleScope.launch {
            // The delay defaults to 2000 when the extra is absent and is passed to show with
            // animation off.
            val maxDelay = intent.getLongExtra("extra_max_delay", 2000L)
            binding.show(
                animate = false,
                delay = maxDelay
            )

            // Without a next intent the activity just finishes, returning to whatever was below it
            // in the task.
            intent.getParcelableExtra<Intent>("extra_next_intent")?.let { nextIntent ->
                this@LoadActionPageActivity.startActivity(nextIntent)
            }
            this@LoadActionPageActivity.finish()
        }


        // Back stays blocked until the coroutine finishes the activity.
        onBackPressedDispatcher.addCallback(LoadActionBackCallback())

    }

    companion object {

    }
}
