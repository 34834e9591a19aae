/*
 * Runs a language-picker screen whose styling, texts, target screen and ad behaviour all come from
 * the LanguageUiConfig that the subclass returns from createPresenter. onCreate applies the saved
 * locale and reads the apply style. It then inflates the layout and, before the first frame,
 * styles the system bars, insets, views, list, buttons and bottom ad in a fixed order. Tapping a
 * row restyles the done button and may load a second banner. Tapping done saves the choice,
 * reports a result if it changed, then either forwards to an apply screen, shows an in-place apply
 * overlay, waits on a preload helper, or shows an interstitial before opening
 * presenter.targetIntent and finishing. getResources re-imposes the saved locale on every resource
 * lookup.
 */
package app.startpage.language

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrivio.base.startpage.language.ApplyLanguageActivity
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import app.ads.common.LanguageItem
import app.ads.common.LocaleListener
import app.ads.common.LanguageUtilsKt.applySavedLocale
import app.ads.common.dpToPx
import app.ads.common.dpToPxFloatFromInt
import app.ads.common.startLanguageAdsType
import app.ads.common.isNativeDisabled
import app.ads.common.LanguageUtilsKt.loadLanguageItem
import app.ads.common.LanguageUtilsKt.saveLanguageItem
import app.config.AdManager
import app.config.AppConfig
import app.config.DebugLog
import app.databinding.LanguageBinding
import app.eventlog.EventSender
import app.language.config.LanguageUiConfig
import app.language.config.LanguageUiConfigHolder
import app.res.StringRes
import ads.screen.AdConfigs.INSTANCE as AdConfigs
import ads.screen.LoadTogetherHelper
import ads.screen2.AdAnalytics
import ads.screen2.AdEvents
import ads.screen2.AdTypeMapper
import app.ui.style.ViewStyles
import app.ui.style.setThrottledClickListener
import java.util.Locale

/**
 * Base screen for choosing the app language.
 * Subclasses provide the screen configuration via [createPresenter].
 *
 * @see EventSender
 * @see LanguageUiConfig
 */
abstract class BaseLanguageActivity : AppCompatActivity(), EventSender {

    // ==================== VIEW BINDING ====================

    private lateinit var binding: LanguageBinding

    // ==================== PRESENTER + STATE ====================

    private val presenter: LanguageUiConfig by lazy { createPresenter() }
    /**
     * Created in setupRecycler; showPointingHint, scrollToLanguage and both done handlers read it,
     * so setupRecycler must run before any of them.
     */
    private lateinit var adapter: LanguageAdapter

    /**
     * Set only on the non-pointing path in showPointingHint; the done handlers compare the current
     * selection against it with equals to decide whether a change is reported. On the pointing
     * path it stays null, so any non-null selection counts as a change.
     */
    private var initialSelection: LanguageItem? = null
    /**
     * Becomes true when a row tap loads the second start-language banner; onLanguageSelected then
     * passes replaceBySecondLanguage = false, because that flag requires this one to be false.
     */
    private var secondLanguageShown = false
    /**
     * Read from remote config only in the start-language flow and 0 otherwise. In
     * onLanguageSelected, 2 forwards to ApplyLanguageActivity, 1 shows the in-place apply overlay,
     * and any other value waits on LoadTogetherHelper; 1 also makes the inset listener style that
     * overlay.
     */
    private var applyLanguageStyle = 0L

    /** Locale saved by the user, enforced in [getResources]; null when none is saved. */
    private var overrideLocale: Locale? = null

    /** Ads style id for the start-language screen, resolved once per activity. */
    protected val styleId: Int by lazy { AppConfig.getInstance().startLanguageAdsType }

    /** The screen name the ads and events are reported under. */
    private val screen: String
        get() = eventName

    // ==================== ABSTRACT ====================

    /**
     * Factory method: subclasses return their presenter.
     *
     * @return The presenter for this language screen
     */
    abstract fun createPresenter(): LanguageUiConfig

    // ==================== CONCRETE: onCreate ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before inflation so the layout resolves strings through getResources with the
        // saved locale; until this line overrideLocale is null and getResources returns the plain
        // resources.
        overrideLocale = applySavedLocale(this)

        // Outside the start-language flow the value is forced to 0, so settings screens never
        // reach the style 1 or 2 branches.
        applyLanguageStyle = if (presenter.isStartLanguage) {
            AppConfig.getInstance().getLong("apply_language_style", 0L)
        } else {
            0L
        }

        // The binding is inflated without a parent; content is only set after applyStatusColors,
        // so enableEdgeToEdge runs before setContentView.
        binding = LanguageBinding.inflate(layoutInflater, null, false)

        applyStatusColors()
        AdManager.getInstance().getNativeFullAd().register(this)
        setContentView(binding.root)

        // Order matters: margins and view styling read presenter values, setupRecycler creates the
        // adapter that showPointingHint needs, and the back handler is added last.
        applyLayoutMargins()
        bindViews()
        setupRecycler()
        bindButtons()
        trackScreenShown(savedInstanceState)

        loadLanguages()
        showPointingHint()
        loadBottomAd()
        registerBackHandler()
    }

    /**
     * With styleId 4 the bottom ad container is handed to the splash loader's attachAdView after
     * the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (styleId == 4) {
            AdManager.getInstance().getSplashLoader().attachAdView(binding.adContainerBottom)
        }
    }

    // ==================== CONCRETE: registerBackHandler ====================

    private fun registerBackHandler() {
        // The callback is created enabled and never disabled, so the system default back never
        // runs here; the screen only closes through the finish call inside the handler.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is ignored while the loading or apply overlay is visible
                if (!binding.loadingView.isVisible && !binding.applyView.root.isVisible) {
                    finish()
                }
            }
        })
    }

    // ==================== CONCRETE: trackScreenShown ====================

    private fun trackScreenShown(savedInstanceState: Bundle?) {
        // A null bundle means first creation; on recreation, such as after rotation, no second
        // screen view or event is sent.
        if (savedInstanceState == null) {
            Log.d(TAG, "onCreate: shown")
            AdAnalytics.trackScreenView(screen)
            sendEvent()
        }
    }

    // ==================== CONCRETE: setupRecycler ====================

    private fun setupRecycler() {
        // The adapter passes the tapped position. The done button is restyled with the selected
        // config: the top button gets half the resolved radius, the bottom one the full value as
        // Float, e.g. resolveOneRadius 24 gives 12 for the top and 24f for the bottom.
        adapter = LanguageAdapter(presenter) { position ->
            presenter.buttonConfig?.selectedConfig?.let { selectedCfg ->
                val radius =
                    if (presenter.isShowDoneButtonTop)
                        presenter.resolveOneRadius(this@BaseLanguageActivity) / 2
                    else
                        presenter.resolveOneRadius(this@BaseLanguageActivity)
                if (presenter.isShowDoneButtonTop) {
                    ViewStyles.applyBackgroundStyle(binding.doneButtonTop, selectedCfg.background, radius)
                    ViewStyles.applyTextStyle(binding.doneButtonTop, selectedCfg.text)
                } else {
                    ViewStyles.applyBackgroundStyle(binding.doneBtn, selectedCfg.background, radius.toFloat())
                    ViewStyles.applyTextStyle(binding.doneBtn, selectedCfg.text)
                }
            }
            // Runs on every tap, so when the second banner is enabled it is reloaded into the
            // bottom container on each tap, not just the first.
            setupAdAndTracking()
            if (presenter.isTrackingClickItems) {
                val item = presenter.languageItems.getOrNull(position)
                // getOrNull keeps a bad position from throwing; the event then carries "btn_null".
                sendEventWithValue("click", "btn_${item?.language}")
            }
        }
        binding.languageList.layoutManager = LinearLayoutManager(this)
        binding.languageList.adapter = adapter
    }

    // ==================== CONCRETE: applyStatusColors ====================

    private fun applyStatusColors() {
        // With a background colour, its darkness picks light or dark bar icons. The navigation bar
        // stays transparent unless styleId is 4 and the collapsible ad's priceRes colour equals
        // the background. In that case it gets white (dark background) or black (light background)
        // at alpha 0x19, that is 25 of 255.
        val bgColorRes = presenter.backgroundColorRes
        if (bgColorRes != null) {
            val color = getColor(bgColorRes)
            val isDark = ViewStyles.isColorDark(color)
            val navBarDivider = if (styleId == 4) {
                AdConfigs.collapsibleConfig.priceRes
                    ?.let { getColor(it) }
                    ?.takeIf { it == color }
                    ?.let { if (isDark) ColorUtils.setAlphaComponent(Color.WHITE, 0x19) else ColorUtils.setAlphaComponent(Color.BLACK, 0x19) }
                    ?: Color.TRANSPARENT
            } else {
                Color.TRANSPARENT
            }
            // Both scrims of the light style are transparent, so only the icon colour differs
            // between the two styles.
            enableEdgeToEdge(
                statusBarStyle = if (isDark) SystemBarStyle.dark(Color.TRANSPARENT) else SystemBarStyle.light(
                    Color.TRANSPARENT, Color.TRANSPARENT
                ),
                navigationBarStyle = if (isDark) SystemBarStyle.dark(navBarDivider) else SystemBarStyle.light(
                    navBarDivider, Color.TRANSPARENT
                ),
            )
            binding.root.setBackgroundColor(color)
        } else {
            // With no background colour, defaults are used and the layout keeps its own
            // background.
            enableEdgeToEdge()
        }
    }

    // ==================== CONCRETE: loadLanguages ====================

    private fun loadLanguages() {
        presenter.languageListCardConfig
    }

    // ==================== CONCRETE: showPointingHint ====================

    private fun showPointingHint() {
        // The pointing hint needs the start flow, the remote flag and styleId 2. Posting to the
        // list delays scrollToLanguage until after layout, when the visible positions are known.
        // Otherwise the saved item is preselected.
        val showPointingItem =
            presenter.isStartLanguage &&
                    AppConfig.getInstance().getBoolean("native_start_language_change_when_click") &&
                    styleId == 2
        DebugLog.log(TAG, "show pointing $styleId $showPointingItem")
        if (showPointingItem) {
            binding.languageList.post { scrollToLanguage() }
        } else {
            initialSelection = loadLanguageItem(this, false)
            adapter.setSelectedItem(initialSelection)
        }
    }

    private fun scrollToLanguage() {
        // Example: visible positions 3..9, device language "fr" at 5 and "en" at 7 gives fr. If
        // neither is visible, position (3+9)/2 = 6 is used. Before layout both positions are -1,
        // nothing passes the filter, getOrNull(-1) is null and the first item is used.
        val layoutManager = binding.languageList.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Compared against item.language as a lowercase code, so item codes must use the same
        // form, such as "en".
        val preferLanguage = Locale.getDefault().language.lowercase()
        val items = adapter.items
        val visibleItems = items.filterIndexed { index, _ ->
            index in firstVisibleItem..lastVisibleItem
        }
        // Device language first, then English, then the rest
        val pointingItem =
            visibleItems.sortedBy {
                when (it.language) {
                    preferLanguage -> 1
                    "en" -> 2
                    else -> 3
                }
            }.firstOrNull {
                // After sorting, this condition drops every item ranked 3, so only the device
                // language or English can win here.
                it.language == preferLanguage || it.language == "en"
            }
                ?: items.getOrNull((firstVisibleItem + lastVisibleItem) / 2)
                ?: items.firstOrNull()
        adapter.setPointingItem(pointingItem)
        DebugLog.log(TAG, "pointing item ${adapter.pointingItem}")
    }

    // ==================== CONCRETE: bindButtons ====================

    private fun bindButtons() {
        // Both buttons run the same save flow; bindViews leaves only one of them visible.
        binding.doneBtn.setThrottledClickListener { onDoneClick() }
        binding.doneButtonTop.setThrottledClickListener { onDoneTopClick() }
        // Setting any click listener makes the overlay clickable, which stops touches from
        // reaching the list and buttons under it.
        binding.loadingView.setOnClickListener { /* Consume loading placeholder touches */ }
        binding.applyView.root.setOnClickListener { /* Consume apply placeholder touches */ }
    }

    /**
     * The choice is saved even when unchanged. With no selection, only a toast is shown and
     * nothing navigates, but the tracking event below still fires.
     */
    private fun onDoneClick() {
        val selectedItem = adapter.getSelectedItem()
        if (selectedItem != null) {
            saveLanguageItem(this, selectedItem)
            onLanguageSelected(selectedItem != initialSelection, selectedItem)
        } else {
            Toast.makeText(this, StringRes.selectLanguage, Toast.LENGTH_SHORT).show()
        }
        if (presenter.isTrackingClickItems) {
            sendEventWithValue("click", "btn_${presenter.doneButtonTrackingName}")
        }
    }

    /**
     * Same flow as onDoneClick; only the tracking value differs, fixed to "btn_done" instead of
     * the presenter's name.
     */
    private fun onDoneTopClick() {
        val selectedItem = adapter.getSelectedItem()
        if (selectedItem != null) {
            saveLanguageItem(this, selectedItem)
            onLanguageSelected(selectedItem != initialSelection, selectedItem)
        } else {
            Toast.makeText(this, StringRes.selectLanguage, Toast.LENGTH_SHORT).show()
        }
        if (presenter.isTrackingClickItems) {
            sendEventWithValue("click", "btn_done")
        }
    }

    // ==================== CONCRETE: applyLayoutMargins ====================

    private fun applyLayoutMargins() {
        // oneMargin is resolved once. The listener reruns on every inset dispatch and rebuilds the
        // margins from the system bar insets. It returns CONSUMED, so child views do not receive
        // the insets again.
        val oneMargin = presenter.resolveOnePadding(this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.label.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = systemInsets.top + oneMargin
                // dong bo logic xu ly title khi co backpress
                val textGravity = presenter.titleConfig?.textGravity
                // When the title starts at the start edge and the back button shows (settings flow
                // only), width 0 lets the label stretch from the back button's end, e.g. oneMargin
                // 32 gives marginStart 16. Otherwise it gets symmetric side margins.
                if ((textGravity == null || textGravity == Gravity.START) &&
                    presenter.isShowBackButton &&
                    !presenter.isStartLanguage
                ) {
                    width = 0
                    startToEnd = binding.backButton.id
                    marginStart = oneMargin / 2
                } else {
                    leftMargin = oneMargin
                    rightMargin = oneMargin
                }
            }

            if (presenter.isShowBackButton && !presenter.isStartLanguage)
                binding.backButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Example: oneMargin 32 and back button paddingStart 24 give marginStart 32 -
                    // 12 = 20.
                    marginStart = oneMargin - binding.backButton.paddingStart / 2
                }
            binding.adContainerBottom.updateLayoutParams<ViewGroup.MarginLayoutParams> {

                // Styles 3, 4 and 5 keep the container's own side margins. The half-padding
                // variant never goes below 8dp: at density 2, oneMargin 40 gives 20, while
                // oneMargin 24 gives 12, raised to 16.
                if (styleId != 3 && styleId != 4 && styleId != 5) {
                    if (presenter.isUseHalfPaddingAds) {
                        val minMargin = dpToPx(8, this@BaseLanguageActivity)
                        val halfMargin = (oneMargin / 2).coerceAtLeast(minMargin)
                        leftMargin = halfMargin
                        rightMargin = halfMargin
                    } else {
                        leftMargin = oneMargin
                        rightMargin = oneMargin
                    }
                }

                // At least 2dp, so the ad keeps a gap even when there is no bottom inset.
                bottomMargin = systemInsets.bottom.coerceAtLeast(dpToPx(2, this@BaseLanguageActivity))
            }
            // Only style 1 shows the apply overlay, so only then does it need the insets.
            if (applyLanguageStyle == 1L) {
                binding.applyView.applyStyles(presenter, systemInsets)
            }
            binding.doneBtn.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // gap between button and ads
                goneBottomMargin = systemInsets.bottom + dpToPx(4, this@BaseLanguageActivity)
            }

            WindowInsetsCompat.CONSUMED
        }

        // An onePadding of -1 leaves the layout's own margins. With a divider, the full value goes
        // outside the card and the list has no padding. Without one, it is split, e.g. 32 gives 16
        // on each side of the card and 16 of list padding at top and bottom.
        if (presenter.onePadding != -1) {
            if (presenter.itemConfig?.isShowDivider == true) {
                binding.languageListContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = presenter.onePadding
                    rightMargin = presenter.onePadding
                }
                binding.languageList.apply {
                    setPadding(0, 0, 0, 0)
                }
            } else {
                // khong co divider thi fake, dieu chinh ben trong
                binding.languageListContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = presenter.onePadding / 2
                    rightMargin = presenter.onePadding / 2
                }
                binding.languageList.apply {
                    setPadding(
                        0,
                        presenter.onePadding / 2,
                        0,
                        presenter.onePadding / 2,
                    )
                }
            }

            binding.doneBtn.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = presenter.onePadding
                rightMargin = presenter.onePadding
            }
        }

        // The top button's end margin drops by the inner left padding for outline buttons, or by
        // 8dp when none is set, e.g. 32 - 12 = 20. The list card is then constrained below the
        // button.
        if (presenter.isShowDoneButtonTop) {
            binding.doneButtonTop.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // outline buttons already carry inner padding
                val minusValue = presenter.buttonConfig?.normalConfig.let {
                    if (it?.outlineButton == true)
                        presenter.doneButtonInnerPadding?.left
                            ?: dpToPx(8, getContext())
                    else
                        0
                }
                this.marginEnd = oneMargin - minusValue
            }
            binding.languageListContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = binding.doneButtonTop.id
            }
        }

        // The inner padding goes only to whichever done button bindViews makes visible.
        presenter.doneButtonInnerPadding?.let { padding ->
            if (presenter.isShowDoneButtonTop) {
                binding.doneButtonTop.apply {
                    setPadding(
                        padding.left,
                        padding.top,
                        padding.right,
                        padding.bottom,
                    )
                }
            } else {
                binding.doneBtn.apply {
                    setPadding(
                        padding.left,
                        padding.top,
                        padding.right,
                        padding.bottom
                    )
                }
            }
        }
    }

    // ==================== CONCRETE: bindViews ====================

    /**
     * Applies the presenter's list card, title, done button and back button styling.
     */
    private fun bindViews() {
        // A stroke is drawn only when a stroke colour is set and the width is positive; a negative
        // oneRadius makes the card corners 16dp.
        presenter.languageListConfig?.let { listConfig ->
            Log.d(TAG, "onCreate: update language list config $listConfig")
            binding.languageListContainer.setCardBackgroundColor(getColor(listConfig.backgroundColorRes))
            listConfig.strokeColorRes?.let { strokeColorRes ->
                if (listConfig.strokeWidth > 0) {
                    binding.languageListContainer.strokeWidth = listConfig.strokeWidth
                    binding.languageListContainer.setStrokeColor(getColor(strokeColorRes))
                }
            }
            binding.languageListContainer.radius =
                if (presenter.oneRadius < 0) dpToPxFloatFromInt(16, this) else presenter.oneRadius
        }

        // bind title
        presenter.titleConfig?.let { ViewStyles.applyTextStyle(binding.label, it) }
        // bind draw in done button
        presenter.buttonConfig?.normalConfig?.let { cfg ->
            if (presenter.isShowDoneButtonTop) {
                // A presenter doneButtonRadius replaces the resolved radius and is not halved for
                // the top button.
                val radius = presenter.doneButtonRadius ?: (presenter.resolveOneRadius(this) / 2)
                ViewStyles.applyBackgroundStyle(
                    binding.doneButtonTop,
                    cfg.background,
                    radius
                )
                ViewStyles.applyTextStyle(binding.doneButtonTop, cfg.text)
            } else {
                val radius = presenter.doneButtonRadius ?: presenter.resolveOneRadius(this)
                ViewStyles.applyBackgroundStyle(binding.doneBtn, cfg.background, radius.toFloat())
                ViewStyles.applyTextStyle(binding.doneBtn, cfg.text)
            }
        }
        // bind back button and tint color
        val resId = presenter.customBackButtonRes
        // A custom icon wins. Otherwise the icon is tinted from the selected config: outline
        // buttons use the text colour, filled ones the background colour, and a config without a
        // background leaves no tint.
        if (resId != null) {
            binding.backButton.setImageResource(resId)
        } else {
            presenter.buttonConfig?.resolveSelectedConfig()?.let { cfg ->
                Log.d(TAG, "onCreate: set tint for back button ${cfg.outlineButton}")
                if (cfg.outlineButton) {
                    ImageViewCompat.setImageTintList(binding.backButton, ColorStateList.valueOf(getColor(cfg.text.textColorRes)))
                } else {
                    cfg.background?.let { bgCfg ->
                        ImageViewCompat.setImageTintList(binding.backButton, ColorStateList.valueOf(getColor(bgCfg.backgroundColorRes)))
                    }
                }
            }
        }

        // update visibility for done button
        if (presenter.isShowDoneButtonTop) {
            // Exactly one done button is visible, matching the branch that the row-tap restyle and
            // the padding code pick.
            binding.doneButtonTop.visibility = View.VISIBLE
            binding.doneBtn.visibility = View.GONE
        } else {
            binding.doneButtonTop.visibility = View.GONE
            binding.doneBtn.visibility = View.VISIBLE
        }

        // update visibility for back button
        if (presenter.isShowBackButton && !presenter.isStartLanguage) {
            binding.backButton.visibility = View.VISIBLE
            binding.backButton.setThrottledClickListener { onBackClick() }
        } else binding.backButton.visibility = View.GONE

        // Override title and button text if presenter provides custom values
        presenter.title?.let { binding.label.text = it }
        // The custom text goes on both buttons, so switching isShowDoneButtonTop needs no other
        // change.
        presenter.buttonText?.let {
            binding.doneBtn.text = it
            binding.doneButtonTop.text = it
        }
    }

    // ==================== CONCRETE: onBackClick (from binding) ====================

    private fun onBackClick() {
        // With the flag set, the screen closes only from the interstitial callback; otherwise it
        // finishes at once.
        if (presenter.isShowInterWhenBackSettings) {
            val adLoader = AdManager.getInstance().getInterLoadManager()
            AdTypeMapper.showInterstitial(adLoader, this, screen, "", false) { finishAfterAd() }
        } else {
            finish()
        }
    }

    private fun finishAfterAd() {
        finish()
    }

    // ==================== CONCRETE: setupAd ====================

    /**
     * Shows the second start-language banner when allowed and logs the refresh tracking event.
     */
    private fun setupAdAndTracking() {
        // The second banner loads into the same bottom container as loadBottomAd, and only in the
        // start flow with styleId 2.
        val secondLanguageAd = AdManager.getInstance().getBannerAd("start-language-second")
        val usesSecondLanguageBanner = presenter.isStartLanguage && styleId == 2 && secondLanguageAd.isEnabled()
        if (usesSecondLanguageBanner) {
            secondLanguageShown = true
            secondLanguageAd.loadInto(binding.adContainerBottom, AdConfigs.largeConfigOrDefault)
        }

        // The refresh event reports whether the second banner is enabled, even when it was not
        // loaded on this tap.
        if (AppConfig.getInstance().getBoolean("native_start_language_change_when_click")) {
            logRefreshNativeLanguage(secondLanguageAd.isEnabled())
        }
    }

    /**
     * Sends only when its own remote flag is on. Any exception is caught and logged, so an
     * analytics failure cannot break the row-tap handler.
     */
    private fun logRefreshNativeLanguage(show: Boolean) {
        if (AppConfig.getInstance().getBoolean("track_refresh_native_language")) {
            try {
                val params = bundleOf("action_name" to if (show) "available" else "unavailable")
                FirebaseAnalytics.getInstance(this).logEvent("track_refresh_native_language", params)
            } catch (e: Exception) {
                Log.w(TAG, "logRefreshNativeLanguage: ", e)
            }
        }
    }

    // ==================== PRIVATE: onLanguageSelected ====================

    private fun onLanguageSelected(languageChanged: Boolean, languageItem: LanguageItem) {
        // RESULT_OK with the extra is set only on a real change. An application that implements
        // LocaleListener is told the new locale.
        if (languageChanged) {
            val intent = Intent().apply {
                putExtra("extra_language_changed", true)
            }
            setResult(RESULT_OK, intent)
            (application as? LocaleListener)?.onLocaleChanged(languageItem.toLocale())
        }

        // In the start flow, replaceBySecondLanguage is true only when the second banner is
        // enabled but was not already shown on this screen.
        if (presenter.isStartLanguage) {
            val appConfig = AppConfig.getInstance()
            if (!appConfig.isNativeDisabled) {
                val replaceBySecondLanguage = !secondLanguageShown && AdManager.getInstance().getBannerAd("start-language-second").isEnabled()
                when (applyLanguageStyle) {
                    2L -> {
                        // The presenter is placed in the static holder before
                        // ApplyLanguageActivity starts; this screen then finishes.
                        LanguageUiConfigHolder.setLanguageUiConfig(presenter)
                        val intent = Intent(this, ApplyLanguageActivity::class.java).apply {
                            putExtra("extra_replace_by_second_language", replaceBySecondLanguage)
                        }
                        startActivity(intent)
                        finish()
                    }

                    1L -> {
                        // The coroutine is tied to lifecycleScope and is cancelled if the activity
                        // is destroyed. If nothing is selected in the adapter, it falls back to
                        // loadLanguageItem with true.
                        lifecycleScope.launch {
                            binding.applyView.show(adapter.getSelectedItem() ?: loadLanguageItem(this@BaseLanguageActivity, true), replaceBySecondLanguage, true)
                            presenter.targetIntent?.let { targetIntent ->
                                targetIntent.putExtra("extra_replace_by_second_language", replaceBySecondLanguage)
                                startActivity(targetIntent)
                            }
                            finish()
                        }
                    }

                    else -> {
                        // The loading overlay blocks back presses and touches while
                        // LoadTogetherHelper runs; its callback opens the target and finishes.
                        binding.loadingView.visibility = View.VISIBLE
                        val startPages = buildStartPages(replaceBySecondLanguage)
                        val loader = LoadTogetherHelper(startPages, 5000L)
                        loader.loadTogether {
                            openNextWithSecond(replaceBySecondLanguage)
                        }

                    }
                }
            } else {
                // When native ads are disabled, the target opens at once with no second-language
                // extra.
                presenter.targetIntent?.let { intent -> startActivity(intent) }
                finish()
            }
        } else {
            // in settings/setting apply language
            if (presenter.isShowInterWhenSaveSettings) {
                // In the settings flow, the interstitial callback opens the target; without it,
                // the target opens directly.
                val adLoader = AdManager.getInstance().getInterLoadManager()
                AdTypeMapper.showInterstitial(adLoader, this, screen, "", false) { openNextScreen() }
            } else {
                presenter.targetIntent?.let { intent -> startActivity(intent) }
                finish()
            }
        }
    }

    // ==================== PRIVATE: openNextWithSecond ====================

    private fun openNextWithSecond(replaceBySecondLanguage: Boolean) {
        // The extra is written into the presenter's own intent, so the intent object is changed
        // before it starts.
        presenter.targetIntent?.let { intent ->
            intent.putExtra("extra_replace_by_second_language", replaceBySecondLanguage)
            startActivity(intent)
        }
        finish()
    }

    // ==================== PRIVATE: openNextScreen ====================

    private fun openNextScreen() {
        presenter.targetIntent?.let { intent -> startActivity(intent) }
        finish()
    }

    // ==================== OPEN FUN: loadBottomAd ====================

    /**
     * Load bottom ads inside language window
     */
    open fun loadBottomAd() {
        // The container is tagged with the screen name. Style 2 tracks the impression right after
        // loadInto is called, style 3 tracks a view event, and styles 4 and 5 track only when load
        // returns true.
        binding.adContainerBottom.tag = screen
        when (styleId) {
            2 -> {
                val adConfig = AdConfigs.largeConfigOrDefault
                if (presenter.isStartLanguage) {
                    val adLoader = AdManager.getInstance().getBannerAd("start-language")
                    adLoader.loadInto(binding.adContainerBottom, adConfig)
                    // tracking show ads
                    val adHeight = AdTypeMapper.bannerHeightOf(adConfig.adSize)
                    AdAnalytics.trackScreen(AdEvents.AdImpression(adHeight, binding.adContainerBottom.id), screen)
                } else {
                    val adProvider = AdManager.getInstance().getAdProvider()
                    adProvider.showAds(this, this, binding.adContainerBottom, adConfig)
                }
            }

            3 -> {
                AdManager.getInstance().getSplashLoader().loadBannerWithPlacement(
                    this, binding.adContainerBottom, "start-language", "bottom", presenter.customCollapsibleId
                )
                val adHeight = AdTypeMapper.defaultBannerHeight()
                AdAnalytics.trackScreen(AdEvents.ViewEvent(adHeight, binding.adContainerBottom.id), screen)
            }

            4, 5 -> {
                val adConfig = AdConfigs.collapsibleConfig
                val adLoader = if (presenter.isStartLanguage) {
                    val nativeLoader = AdManager.getInstance().getNativeAd("start-language")
                    nativeLoader
                } else {
                    AdManager.getInstance().getNativeAd()
                }
                // Only style 4 asks the native loader for the large form; style 5 shares the
                // config otherwise.
                adLoader.setLarge(styleId == 4)
                val success = adLoader.load(
                    activity = this,
                    containerView = binding.adContainerBottom,
                    config = adConfig,
                )
                // tracking show ads
                if (success) {
                    val adHeight = AdTypeMapper.bannerHeightOf(adConfig.adSize)
                    AdAnalytics.trackScreen(AdEvents.AdImpression(adHeight, binding.adContainerBottom.id), screen)
                }
            }

        }
    }

    /**
     * Returns the activity itself; applyLayoutMargins also uses it for dpToPx.
     */
    override fun getContext(): Context = this

    /**
     * Each call compares the first configured locale with the saved one and, if they differ,
     * rewrites the shared Resources configuration. Example: saved "vi" and system "en" cause one
     * update, and later calls see a match and return early. An empty locale list or no saved
     * locale leaves the resources untouched.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val locale = overrideLocale ?: return res
        val cfg = res.configuration
        val configLocale = cfg.locales.takeIf { !it.isEmpty }?.get(0) ?: return res
        if (configLocale != locale) {
            val dm = res.displayMetrics
            cfg.setLocale(locale)
            res.updateConfiguration(cfg, dm)
        }
        return res
    }

    companion object {
        private const val TAG = "BaseLanguageActivity"
    }
}
