/*
 * Styles the start-language screen and its single language row from a LanguageUiConfig, then runs
 * the timed loading sequence on that screen. applyStyles sets the background, title and margins,
 * then calls applySelectedStyle; a divider-style item config is first turned into a plain selected
 * background. applySelectedStyle and applyUnselectedStyle are mirror pairs that draw either a flat
 * row with a divider or a rounded background. After styling, the check view holds the loading
 * drawable. show spins that view, starts the ad loaders together, pauses, applies the saved
 * locale, swaps in a done icon, pauses again, and finally waits for the loaders to report
 * completion.
 */
package app.startpage.language

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import app.ads.common.LanguageItem
import app.ads.common.LanguageUtilsKt.applySavedLocale
import app.ads.common.dpToPxFloatFromInt
import app.ads.common.isNativeFullDisabled
import app.config.AdManager
import app.config.AppConfig
import app.language.config.BackgroundUiConfig
import app.language.config.LanguageUiConfig
import app.language.config.copy
import app.res.AnimRes
import app.res.AnimatorRes
import app.res.ColorRes
import app.res.DimenResources
import app.res.DrawableRes
import app.res.StringRes
import app.startpage.binding.LanguageItemBinding
import app.startpage.binding.StartLanguageBinding
import app.ui.base.HasView
import app.ui.style.applyBackgroundStyle
import app.ui.style.applyTextStyle
import app.ui.style.isColorDark
import app.ui.style.isTransparentColorResource
import ads.screen.LoadTogetherHelper
import androidx.core.graphics.Insets as FontSpec
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.suspendCoroutine

// ===== applyPaddings =====

fun LanguageItemBinding.applyPaddings(uiConfig: LanguageUiConfig) {
    // The outer padding is split in half on each side of the row, so two stacked rows end up one
    // full padding apart; for example, 16px gives an 8px margin per side and 16px between rows.
    val padding = uiConfig.resolveOnePadding(root.context)
    val spacing = uiConfig.getInnerItemPadding(root.context)
    // Items with a divider sit flush against each other
    root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        val margin = if (uiConfig.itemConfig?.showDivider == true) 0 else padding / 2
        topMargin = margin
        bottomMargin = margin
        leftMargin = margin
        rightMargin = margin
    }
    // The divider colour is overridden only when configured; otherwise the layout's colour stays.
    uiConfig.itemConfig?.dividerColor?.let { color ->
        divider.setBackgroundColor(color)
    }
    Log.d("ApplyLanguageExtension", "applyPaddings: $spacing")
    languageIcon.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        marginStart = spacing
        topMargin = spacing
        bottomMargin = spacing
    }
    languageName.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        leftMargin = spacing
        rightMargin = spacing
    }
    languageCheck.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        marginEnd = spacing
    }
    // Scale the click animation offsets with the configured spacing
    val defaultSpacing = root.context.resources.getDimensionPixelSize(DimenResources.itemSpacing)
    // At the default spacing, the layout's own click-animation offsets are kept. Otherwise each
    // offset keeps its ratio to the default: with a 12px default and 10dp = 30px, the ratio is
    // 2.5, so a spacing of 8 gives a 20px top margin.
    if (defaultSpacing != spacing) {
        val topRatio = 10.dpToPxFloatFromInt(root.context) / defaultSpacing
        val startRatio = 4.dpToPxFloatFromInt(root.context) / defaultSpacing
        clickAnim.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = (topRatio * spacing).toInt()
            marginStart = (startRatio * spacing).toInt()
        }
    }
    // The click animation is picked to contrast with the background; with no backgroundColorRes,
    // the layout's animation is left in place.
    uiConfig.backgroundColorRes?.let { colorRes ->
        if (isColorDark(root.context.getColor(colorRes))) {
            clickAnim.setAnimation(AnimRes.clickOnDark)
        } else {
            clickAnim.setAnimation(AnimRes.clickOnLight)
        }
    }
    // iconSize is assigned directly to the layout params, so it is in pixels.
    uiConfig.itemConfig?.iconSize?.let { size ->
        languageIcon.updateLayoutParams {
            width = size
            height = size
        }
    }
}

// ===== applyStyles =====

fun StartLanguageBinding.applyStyles(config: LanguageUiConfig, viewInsets: FontSpec) {
    // Background
    config.backgroundColorRes?.let { colorRes ->
        val color = root.context.getColor(colorRes)
        root.setBackgroundColor(color)

        // The loading animation variant follows the background's darkness, just as the row's click
        // animation does in applyPaddings.
        val isDark = isColorDark(color)
        if (isDark) {
            Log.d("ApplyLanguageExtension", "applyStyles: dark anim")
            animView.setAnimation(AnimRes.loadingOnDark)
        } else {
            animView.setAnimation(AnimRes.loadingOnLight)
        }
    }
    // The top margin always comes from the resolved padding, but side margins are overridden only
    // when onePadding is not -1; -1 leaves the layout's side margins.
    itemLanguage.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        topMargin = config.resolveOnePadding(root.context)
        if (config.onePadding != -1) {
            leftMargin = config.onePadding
            rightMargin = config.onePadding
        }
    }
    // Title
    applyText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        // The title uses applyLanguageTextConfig when set, otherwise a 16dp centred copy of
        // titleConfig; with neither, it keeps its layout style.
        topMargin = config.resolveOnePadding(root.context)
    }
    (config.applyLanguageTextConfig ?: config.titleConfig?.copy(
        textSize = 16.dpToPxFloatFromInt(root.context),
        textGravity = Gravity.CENTER
    ))?.let { titleConfig ->
        applyText.applyTextStyle(titleConfig)
    }

    // Items
    itemLanguage.apply {
        applyPaddings(config)
        // A divider row draws no stroke of its own, so its selected look is rebuilt as a full
        // background. Background, stroke width and stroke colour each fall back to the list's
        // value when the selected item's own value is transparent or missing.
        config.itemConfig?.let { item ->
            if (item.showDivider) {
                val selectedItem = item.resolveSelectedConfig()
                val bgRes = (if (root.context.isTransparentColorResource(selectedItem.background?.backgroundColorRes)) {
                    config.languageListConfig?.backgroundColorRes
                } else {
                    selectedItem.background?.backgroundColorRes
                }) ?: ColorRes.itemSelectedBackground // background
                // Both a null width and a zero width count as absent, so either one falls back to
                // the list's stroke width, and then to 0.
                val borderWidth = (if (setOf(null, 0).contains(selectedItem.background?.strokeWidth)) {
                    config.languageListConfig?.strokeWidth
                } else {
                    selectedItem.background?.strokeWidth
                }) ?: 0 // border
                val borderColor = if (root.context.isTransparentColorResource(selectedItem.background?.strokeColorRes)) {
                    config.languageListConfig?.strokeColorRes
                } else {
                    selectedItem.background?.strokeColorRes
                } // border
                // Clearing showDivider makes applySelectedStyle take its rounded-background branch
                // with the rebuilt background.
                applySelectedStyle(config.copy(
                    itemConfig = item.copy(
                        selectedConfig = selectedItem.copy(background = BackgroundUiConfig(bgRes, borderWidth, borderColor, null, true)),
                        showDivider = false
                    )
                ))
            } else applySelectedStyle(config)
        } ?: applySelectedStyle(config)
        // applySelectedStyle may have shown the divider; it is hidden again here, and any running
        // click animation is stopped and hidden.
        divider.isVisible = false
        clickAnim.cancelAnimation()
        clickAnim.isVisible = false

        // The loading icon is enlarged to 1.3, the same scale show later animates the done icon
        // to.
        languageCheck.setImageResource(DrawableRes.icLoading)
        languageCheck.scaleX = 1.3f
        languageCheck.scaleY = 1.3f
        config.buttonConfig?.let { buttonConfig ->
            val selectedConfig = buttonConfig.resolveSelectedConfig() ?: return
            // For an outline button the tint is the text colour. For a filled button whose fill
            // equals the selected row's background, the fill would make the icon invisible, so the
            // text colour is used instead. Otherwise the fill colour is used, and with no fill
            // nothing is tinted.
            val color = when {
                selectedConfig.outlineButton -> selectedConfig.text.textColorRes
                // selectedConfig.outlineButton == false
                selectedConfig.background?.backgroundColorRes == config.itemConfig?.resolveSelectedConfig()?.background?.backgroundColorRes -> {
                    selectedConfig.text.textColorRes
                }
                // selectedConfig.outlineButton == false
                else -> selectedConfig.background?.backgroundColorRes ?: return
            }
            ImageViewCompat.setImageTintList(languageCheck, ColorStateList.valueOf(root.context.getColor(color)))
        }
    }
}

// ===== applySelectedStyle =====

fun LanguageItemBinding.applySelectedStyle(uiConfig: LanguageUiConfig) {
    val cfg = uiConfig.itemConfig

    // In divider mode the row is flat (radius 0, stroke removed from the background), and the
    // stroke width becomes the divider's height in pixels.
    if (cfg != null && cfg.showDivider) {
        // Background (mode khác)
        val selectedBg = cfg.resolveSelectedConfig().background
        root.applyBackgroundStyle(selectedBg?.copy(strokeWidth = 0), radiusDp = 0f)
        selectedBg?.let { double ->
            divider.layoutParams = divider.layoutParams.apply {
                height = double.strokeWidth
            }
            // The divider colour is taken from the normal config even in the selected state, so
            // the divider looks the same in both states.
            cfg.normalConfig.background?.strokeColorRes?.let { color ->
                divider.setBackgroundResource(color)
            }
        }

        // Text
        languageName.applyTextStyle(cfg.resolveSelectedConfig().text)

        // Divider visible
        divider.isVisible = true

    } else {

        // Without an item config, the built-in selected drawable and the default text colour are
        // used.
        cfg?.resolveSelectedConfig()?.let { double ->
            root.applyBackgroundStyle(double.background, radiusDp = uiConfig.resolveOneRadius(root.context))
            languageName.applyTextStyle(double.text)
        } ?: run {
            root.setBackgroundResource(DrawableRes.bgItemSelected)
            languageName.setTextColor(root.context.getColor(ColorRes.itemText))
        }


        // Divider hidden
        divider.isVisible = false
    }
    // A drawableRes on the selected background replaces the check icon, which defaults to
    // icChecked. isSelected lets state-list drawables show their selected state.
    languageCheck.setImageResource(cfg?.resolveSelectedConfig()?.background?.drawableRes ?: DrawableRes.icChecked)
    // check icon
    languageCheck.isSelected = true
}

// ===== applyUnselectedStyle =====

fun LanguageItemBinding.applyUnselectedStyle(uiConfig: LanguageUiConfig) {
    val cfg = uiConfig.itemConfig
    // This mirrors applySelectedStyle using normalConfig; the divider takes both its height and
    // its colour from the normal stroke.
    if (cfg != null && cfg.showDivider) {
        root.applyBackgroundStyle(cfg.normalConfig.background?.copy(strokeWidth = 0), radiusDp = 0f)
        cfg.normalConfig.background?.let { double ->
            divider.layoutParams = divider.layoutParams.apply {
                height = double.strokeWidth
            }
            double.strokeColorRes?.let { color ->
                divider.setBackgroundResource(color)
            }
        }
        languageName.applyTextStyle(cfg.normalConfig.text)
        divider.isVisible = true
    } else {
        cfg?.normalConfig?.let { focusConfig ->
            root.applyBackgroundStyle(focusConfig.background, radiusDp = uiConfig.resolveOneRadius(root.context))
            languageName.applyTextStyle(focusConfig.text)
        } ?: run {
            root.setBackgroundResource(DrawableRes.bgItemNormal)
            languageName.setTextColor(root.context.getColor(ColorRes.itemText))
        }
        divider.isVisible = false
    }
    // The normal background's drawableRes replaces the unchecked icon, which defaults to
    // icUnchecked.
    languageCheck.setImageResource(cfg?.normalConfig?.background?.drawableRes ?: DrawableRes.icUnchecked)
    // check icon
    languageCheck.isSelected = false
}

val HasView.context: Context
    get() = view.context

fun HasView.getContext2(): Context = context

/**
 * Takes at least 3.6 seconds because of the two 1.8-second pauses. The ad loading runs alongside
 * those pauses, and the final await adds time only if the loaders have not yet completed.
 */
suspend fun StartLanguageBinding.show(itemContent: LanguageItem, isStartLanguage: Boolean, showRoot: Boolean = false) {

    // The spin animator must animate a Float, because its animated value is cast to Float and used
    // as the check icon's rotation.
    fun rotateIcon(it: ValueAnimator) {
        itemLanguage.languageCheck.rotation = it.animatedValue as Float
    }
    val spinAnimator = AnimatorInflater.loadAnimator(
        context,
        AnimatorRes.spin
    ) as ObjectAnimator
    spinAnimator.addUpdateListener { animation ->
        rotateIcon(animation)
    }
    spinAnimator.start()

    // 2️⃣ Set loading text
    applyText.setText(StringRes.loadingTitle)

    // Empty content falls back to the display name of the item's locale.
    val title = itemContent.content.ifEmpty { itemContent.toLocale().displayLanguage }
    itemLanguage.languageName.text = title

    // An iconRes of 0 means there is no icon, and the layout's icon is kept.
    if (itemContent.iconRes != 0) {
        itemLanguage.languageIcon.setImageResource(itemContent.iconRes)
    }

    // The root starts one screen height down and animates up to y = 0.
    if (showRoot) {
        root.apply {
            translationY = context.resources.displayMetrics.heightPixels.toFloat()
            isVisible = true
            animate().y(0f).start()
        }
    }
    // Start loading ads

    val pages: List<LoadTogetherHelper.Loader> = buildStartPages(isStartLanguage)
    // The loaders are the banner placements chosen by buildStartPages.
    val helper = LoadTogetherHelper(pages, timeoutMillis = 5000L)
    // 5️⃣ Start animation

    animView.playAnimation()

    Log.d("ApplyLanguageExtension", "show: play anim")
    // The async job is a child of the caller's job, so cancelling the caller also cancels it.
    // suspendCoroutine bridges the callback, resuming when LoadCompleteListener.onComplete fires.
    val job = CoroutineScope(coroutineContext).async {
        suspendCoroutine<Unit> { cont ->
            helper.loadTogether(LoadCompleteListener(cont))
        }
    }

    // If the caller is cancelled during the first pause, the spinner is stopped before the
    // cancellation is rethrown.
    try {
        delay(1800L)
    } catch (e: CancellationException) {
        spinAnimator.cancel()
        throw e
    }

    Log.d("ApplyLanguageExtension", "show: done play anim")
    // The saved locale is applied only after the first pause.
    applySavedLocale(context)

    applyText.setText(StringRes.doneTitle)
    // A repeat count of 0 lets the loading animation finish its current pass and then stop
    // looping.
    animView.setRepeatCount(0)
    spinAnimator.cancel()

    // The done icon pops from scale 0 to 1.3 and rotates back to 0 from wherever the spin stopped.
    // Its tint is cleared so the drawable shows its own colours.
    itemLanguage.languageCheck.scaleX = 0f
    itemLanguage.languageCheck.scaleY = 0f
    itemLanguage.languageCheck.setImageResource(DrawableRes.icDone)
    ImageViewCompat.setImageTintList(itemLanguage.languageCheck, null)
    itemLanguage.languageCheck.animate()
        .scaleY(1.3f)
        .scaleX(1.3f)
        .rotation(0f)
        .start()

    delay(1800L)

    // If the loaders have already completed, this returns at once.
    job.await()
}

/**
 * Returns two or three banner loaders in a fixed order. The first placement depends on
 * isStartLanguage, the second is always the same placement, and a third is added only when the
 * native full ad is disabled.
 */
fun buildStartPages(isStartLanguage: Boolean): List<LoadTogetherHelper.Loader> {
    val pages = mutableListOf<LoadTogetherHelper.Loader>()
    if (isStartLanguage) {
        pages += AdManager.getInstance().getBannerAd("start-language-second")
    } else {
        pages += AdManager.getInstance().getBannerAd("start-page")
    }
    pages += AdManager.getInstance().getBannerAd("start-page-second")

    if (AppConfig.getInstance().isNativeFullDisabled) {
        pages += AdManager.getInstance().getBannerAd("start-page-full")
    }

    return pages
}
