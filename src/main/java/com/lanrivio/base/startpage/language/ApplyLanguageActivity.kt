/*
 * Shows a language-applied screen that back cannot dismiss, then hands off to a configured next
 * screen. onCreate draws edge to edge and restyles the layout from LanguageUiConfigHolder whenever
 * insets arrive. A coroutine then loads the language item, shows it with the matching config icon,
 * starts the config's target intent with the replace-by-second-language flag, clears the shared
 * config and finishes.
 */
package com.lanrivio.base.startpage.language

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.startpage.binding.StartLanguageBinding
import ads.screen.BaseAdsActivity
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.lifecycle.lifecycleScope
import app.ads.common.LanguageUtilsKt.applySystemBarStyle
import app.ads.common.LanguageUtilsKt.loadLanguageItem
import app.language.config.LanguageUiConfigHolder
import app.startpage.language.applyStyles
import app.startpage.language.show
import kotlinx.coroutines.launch

class ApplyLanguageActivity : BaseAdsActivity() {



    override fun isInterstitialAllowed(): Boolean {
        return false
    }

    override val placementName: String get() {
        return "apply_language"
    }

    override fun getEventName(): String = placementName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = StartLanguageBinding.inflate(layoutInflater, null, false)
        val transparent = android.graphics.Color.TRANSPARENT
        enableEdgeToEdge(
            SystemBarStyle.auto(transparent, transparent),
            SystemBarStyle.auto(transparent, transparent)
        )
        setContentView(binding.root)


        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Styling depends on the shared config, so once the coroutine clears it, later inset
            // passes skip styling.
            LanguageUiConfigHolder.getLanguageUiConfig()?.let { config ->
                binding.applyStyles(config, systemBars,)
            }

            // Returning CONSUMED keeps the insets from being dispatched to child views, so spacing
            // comes only from applyStyles.
            WindowInsetsCompat.CONSUMED
        }

        applySystemBarStyle(this)


        val replaceBySecond = intent.getBooleanExtra("extra_replace_by_second_language", false)

        lifecycleScope.launch {
            val languageItemNumber = loadLanguageItem(this@ApplyLanguageActivity, true)
            // The icon comes from the config item equal to the loaded one, or is 0 when there is
            // no config or no match; copy receives it as its third argument.
            val icon = LanguageUiConfigHolder.getLanguageUiConfig()
                ?.languageItems
                ?.firstOrNull { it == languageItemNumber }?.iconRes ?: 0
            binding.show(languageItemNumber.copy(languageItemNumber.language, languageItemNumber.country, icon, languageItemNumber.content), replaceBySecond)
            LanguageUiConfigHolder.getLanguageUiConfig()?.let { config ->
                config.targetIntent?.apply {
                    putExtra("extra_replace_by_second_language", replaceBySecond)
                    this@ApplyLanguageActivity.startActivity(this)
                }
            }
            // Clearing comes after the target intent is started, so the intent is read before the
            // shared config is dropped.
            LanguageUiConfigHolder.setLanguageUiConfig(null)
            this@ApplyLanguageActivity.finish()
        }
        onBackPressedDispatcher.addCallback(BlockBackCallback())
    }
}
