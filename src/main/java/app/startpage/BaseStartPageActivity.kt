/*
 * Runs a paged start flow in a ViewPager2 and hands off to the next screen when it ends. The
 * config is built once, lazily, from the subclass's createConfig(); spacer pages are dropped when
 * native full ads are unavailable. onCreate styles the system bars, sets margins, the pager
 * transformer, click listeners and ad frames, but the pager adapter and indicator are only created
 * on the first window-insets pass, because IntroAdapter needs the insets. Every page selection
 * goes through updatePage, which switches ad frames, spacer full-screen layout, button text and
 * analytics. The last page's button calls handleGetStarted, which either opens the target intent
 * at once or first shows one of three loading styles picked by load_action_page_style.
 */
package app.startpage

import app.R
import app.databinding.ActivityStartPageBinding
import app.startpage.transformers.DepthPageTransformer
import app.startpage.transformers.ZoomOutPageTransformer
import app.ads.common.LanguageUtilsKt.applySavedLocale
import app.ads.common.dpToPx
import app.ads.common.LanguageUtilsKt.incrementStartPageCount
import app.ads.common.isInterAfterDisabled
import app.ads.common.isNativeDisabled
import app.ads.common.isNativeFullDisabled
import app.config.AdManager
import app.config.AppConfig
import app.config.DebugLog
import app.eventlog.EventSender
import app.intro.IntroAdapter
import app.intro.PageItem
import app.language.config.StartPageUiConfig
import app.language.config.TransitionEffect
import app.language.config.copy
import app.ui.style.ViewStyles
import ads.screen.AdConfigs.INSTANCE as AdConfigs
import ads.screen.LoadTogetherHelper
import ads.style.AdSize2
import ads.style.AdVisibility
import ads.screen2.AdAnalytics
import ads.screen2.AdEvents
import ads.screen2.AdTypeMapper
import com.quaravex.eventlog.lib.data.EventFactory
import com.lanrivio.base.startpage.startpage.LoadActionPageActivity
import com.google.android.material.tabs.TabLayoutMediator
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.LocaleList
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Base start page activity that provides all the common functionality.
 *
 * Subclasses must implement createConfig() to provide the configuration.
 */
abstract class BaseStartPageActivity : AppCompatActivity(), EventSender {

    /**
     * Inflated in onCreate before any helper runs; every method below reads views through it, so
     * none of them may be called before onCreate.
     */
    private lateinit var binding: ActivityStartPageBinding
    /**
     * Half of config.onePadding, raised to at least 8dp, computed in applyLayoutMargins; reused
     * for the pager's bottom margin, the button's bottom margin, the skip button offsets and, with
     * useHalfPaddingAds, the ad frame side margins. It is 0 until applyLayoutMargins runs.
     */
    private var pagerBottomMargin = 0
    /**
     * Chooses the loading flow in handleGetStarted: 2 opens LoadActionPageActivity, 1 shows
     * loadingActionPage inside this screen, and any other value loads ads together behind
     * loadingView.
     */
    private var loadActionStyle = 0L
    /**
     * Read once in onCreate; decides whether spacer pages show the skip button and whether
     * applySystemInsets offsets it.
     */
    private var showSkipButton = false

    // Abstract method - subclasses must override to provide configuration
    abstract fun createConfig(): StartPageUiConfig

    // Internal config object - built from createConfig()
    private val config: StartPageUiConfig by lazy { getConfig() }

    /**
     * Satisfies EventSender by returning this activity, which is also the context the page
     * callback passes to send().
     */
    override fun getContext(): Context =
        this

    /**
     * Saved app locale returned by applySavedLocale in onCreate; while null, getResources leaves
     * the configuration untouched.
     */
    private var locale: Locale? = null

    // OnPageChangeListener implementation as a property
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        // Starts at -1 and only ever records IDLE or DRAGGING, so a SETTLING phase after a finger
        // drag leaves DRAGGING in place. A setCurrentItem call from a button or back press scrolls
        // without dragging, so scrollState stays IDLE for it.
        private var scrollState = -1
        // Position of the previously selected page, used to see whether a drag moved forward.
        private var previousPosition = 0

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // SETTLING is ignored on purpose, so the value still says how the scroll began when
            // onPageSelected fires.
            if (state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_DRAGGING) {
                scrollState = state
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // Page UI is refreshed for every selection, whatever the cause; only the swipe event
            // below depends on how the page was reached.
            updatePage(position)

            DebugLog.log("BaseStartPageActivity", "onPageSelected: $position $previousPosition $scrollState")
            // Swipe events are sent only for forward drags; backward drags and programmatic page
            // changes send none.
            if (scrollState == ViewPager2.SCROLL_STATE_DRAGGING) {
                if (previousPosition < position) {
                    // Event index comes from the page being left. With items [A, B, Spacer, C],
                    // dragging from 0 to 1 logs index 1, while dragging from the spacer (2) to 3
                    // gives -1 and logs nothing.
                    val nextIndex = computeNextIndex(previousPosition)
                    if (nextIndex != -1) {
                        EventFactory.createActionEvent().setActionType("view")
                            .setActionScreen(config.eventTrackingConfig.eventNamePrefix() + nextIndex)
                            .setActionName("swipe_" + config.eventTrackingConfig.eventNamePrefix() + nextIndex)
                            .send(context)
                    }
                }
            }

            // Updated after the check so the next selection compares against this page.
            previousPosition = position
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applied before inflation so views inflated below resolve strings in the saved language
        // through getResources.
        locale = applySavedLocale(this)
        DebugLog.log("BaseStartPageActivity", "updated language")

        // Both settings come from AppConfig; the style defaults to 0, which selects the
        // together-loading branch in handleGetStarted.
        loadActionStyle = AppConfig.getInstance().getLong("load_action_page_style", 0L)
        showSkipButton = AppConfig.getInstance().getBoolean("start_page_show_skip_button")

        // Inflated without a parent; the root becomes the content view below.
        binding = ActivityStartPageBinding.inflate(layoutInflater, null, false)
        
        // Setup UI in correct order
        applyStatusBarColor()   // 1. Status bar and root background
        // Styling that only touches the root runs before setContentView. applyLayoutMargins must
        // run before anything reads pagerBottomMargin, and it also registers the insets listener
        // that later builds the adapter.
        setContentView(binding.root)
        applyLayoutMargins()    // 2. Layout dimensions and margins
        setupPageTransformer()  // 3. ViewPager behavior
        setupClickListeners()   // 4. User interactions
        updateAdFrameSize()     // 5. Ad frame sizing
        
        refreshConfig()
        // Applies the normal button text and background once; updatePage later swaps the
        // background through updateNextButton.
        updateNextButtonAction() // Initial button state
        
        // Needs the views to be attached, so it runs after setContentView.
        initPager(savedInstanceState) // Setup pager and initial page state
        registerBackHandler()   // Setup back button handling
        
        // Runs once per onCreate, so a recreated activity marks the language banners as shown
        // again.
        sendLanguageEvents()

        AdManager.getInstance().getNativeFull().bindTo(this)
    }

    /**
     * The framework can call this before onCreate sets locale; the early return keeps those calls
     * unchanged.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val locale = this.locale ?: return resources
        val locales: LocaleList = resources.configuration.locales
        // Only the first locale in the list is compared; an empty list or a match skips the
        // update, so repeated calls do not reconfigure each time.
        if (!locales.isEmpty && locales.get(0) != locale) {
            // Keep the saved app language applied to the resources
            val displayMetrics: DisplayMetrics = resources.displayMetrics
            val configuration: Configuration = resources.configuration
            configuration.setLocale(locale)
            // updateConfiguration changes this Resources object in place, so the result returned
            // below already carries the saved locale.
            resources.updateConfiguration(configuration, displayMetrics)
        }
        return resources
    }

    /**
     * Marks the language-screen banners as shown; the second one is skipped when the launching
     * intent sets extra_replace_by_second_language to true.
     */
    private fun sendLanguageEvents() {
        AdManager.getInstance().getBannerAd("start-language").trackShown()
        if (!isReplaceBySecondLanguage()) {
            AdManager.getInstance().getBannerAd("start-language-second").trackShown()
        }
    }

    private fun initPager(savedInstanceState: Bundle?) {
        // Initial page setup - must happen after setContentView and pager is ready
        if (savedInstanceState == null) {
            // On a fresh start the adapter does not exist yet, so currentItem is 0 and the first
            // page's state is applied.
            updatePage(binding.viewPager.currentItem)

            if (!config.logSwipeEvent) {
                // sendEvent comes from EventSender; it is used only when per-page swipe logging is
                // off, so the two kinds of tracking are not both sent.
                sendEvent()
            }
        } else {
            // Post to ensure pager is fully initialized
            binding.viewPager.post {
                // Posted so it runs after the current pass, when the pager's restored currentItem
                // can be read instead of 0.
                updatePage(binding.viewPager.currentItem)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Undoes the registration made in setupPageTransformer and the indicator attachment made
        // in applySystemInsets.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        binding.indicator.detachFromPager()
    }

    /**
     * Reads the background image setting from the config; nothing is applied to the UI.
     */
    private fun refreshConfig() {
        config.backgroundImage
    }

    private fun setupClickListeners() {
        binding.nextBtn.setOnClickListener {
            onNextPressed()
        }

        binding.skipButton.setOnClickListener {
            // Advances only when the pager is idle, so repeated taps during a scroll animation
            // cannot skip several pages at once.
            if (binding.viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }
        }

        // Setup action page click listeners
        binding.loadingView.setOnClickListener { /* Consume clicks */ }
        // Empty listeners make both loading overlays consume taps, so views underneath cannot be
        // pressed while loading is shown.
        binding.loadingActionPage.root.setOnClickListener { /* Consume clicks */ }
    }

    /**
     * Setup ViewPager page transformer based on config.
     */
    private fun setupPageTransformer() {
        // Registered before the adapter exists; the first onPageSelected arrives once
        // applySystemInsets sets the adapter.
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        
        when (config.slideType) {
            TransitionEffect.DEPTH -> binding.viewPager.setPageTransformer(DepthPageTransformer())
            TransitionEffect.ZOOM_OUT -> binding.viewPager.setPageTransformer(ZoomOutPageTransformer())
            TransitionEffect.NORMAL -> {} // Default transition
        }
        
        // Keeps one page on each side attached, so the transformer has neighbouring pages to
        // animate during a swipe.
        binding.viewPager.offscreenPageLimit = 1
    }

    /**
     * Handle next button press or swipe.
     */
    private fun onNextPressed() {
        // With swipe logging on, each button press sends a click event for the page that follows.
        // The name depends on the current page: with 4 items, page 0 uses firstButtonName, page 3
        // uses lastButtonName, and pages 1 and 2 use middleButtonName.
        if (config.logSwipeEvent) {
            val nextIndex = computeNextIndex(binding.viewPager.currentItem)
            if (nextIndex != -1) {
                EventFactory.createActionEvent().apply {
                    setActionScreen(config.eventTrackingConfig.eventNamePrefix() + nextIndex)
                    setActionType("click")

                    val currentItem = binding.viewPager.currentItem
                    // Page 0 is checked first, so a one-page list reports the first button name
                    // even though that page is also the last.
                    if (currentItem == 0) {
                        setActionName("btn_${config.eventTrackingConfig.firstButtonName()}")
                    } else if (currentItem == config.items.size - 1) {
                        setActionName("btn_${config.eventTrackingConfig.lastButtonName()}")
                    } else {
                        setActionName("btn_${config.eventTrackingConfig.middleButtonName()}")
                    }
                }.send(this@BaseStartPageActivity)
            }
        }

        // On the last page the press finishes the flow; on earlier pages it advances one page, and
        // only when the pager is idle.
        if (binding.viewPager.currentItem == config.items.size - 1) {
            ViewStyles.throttleAction {
                if (isNextEnabled()) {
                    handleGetStarted()
                } else {
                    // Shown when isNextEnabled returns false, instead of leaving the flow.
                    Toast.makeText(this, R.string.checkbox_required_message, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            if (binding.viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }
        }
    }

    /**
     * Handle page change - update UI elements based on page position.
     * Uses config object (cached) for all configuration access.
     */
    private fun updatePage(position: Int) {
        // The first frame shows only on page 0 and the second only on the last page; with a single
        // page both are visible. The parent adFrame shows whenever either child does.
        binding.adFrameFirst.visibility = if (position == 0) View.VISIBLE else View.GONE
        binding.adFrameSecond.visibility = if (position == config.items.size - 1) View.VISIBLE else View.GONE
        binding.adFrame.visibility =
            if (binding.adFrameFirst.visibility == View.VISIBLE || binding.adFrameSecond.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        // getOrNull turns an out-of-range position into null, so such a position is never treated
        // as a spacer.
        val isSpacer = config.items.getOrNull(position) == PageItem.SpacerItem.INSTANCE

        // Page Event Tracking
        val eventName = "${this.eventName}_${position}"
        // Logged for every selection, including repeated selections of the same page.
        AdAnalytics.logPageEvent(eventName)

        // At most one impression per selection: the first frame wins, then the second, and spacer
        // pages record weight 1 with id 1.
        if (binding.adFrameFirst.visibility == View.VISIBLE) {
            AdAnalytics.record(AdEvents.AdImpression(AdTypeMapper.weightFor(AdConfigs.fullScreenConfigOrDefault.adSize), binding.adFrameFirst.id), eventName)
        } else if (binding.adFrameSecond.visibility == View.VISIBLE) {
            AdAnalytics.record(AdEvents.AdImpression(AdTypeMapper.weightFor(AdConfigs.fullScreenConfigOrDefault.adSize), binding.adFrameSecond.id), eventName)
        } else if (isSpacer) {
            AdAnalytics.record(AdEvents.AdImpression(1f, 1), eventName)
        }

        // The hint and its animation appear on the page right before a spacer; on the last page
        // getOrNull returns null, so they are hidden.
        if (config.items.getOrNull(position + 1) == PageItem.SpacerItem.INSTANCE) {
            binding.nextPageHint.visibility = View.VISIBLE
            binding.pageAnimation.playAnimation()
        } else {
            binding.nextPageHint.visibility = View.GONE
            binding.pageAnimation.pauseAnimation()
        }

        // INVISIBLE keeps the hidden controls' layout space, so the constraints attached to them
        // do not move on spacer pages.
        if (isSpacer) {
            if (config.showIndicatorNew) {
                binding.tabContainer.visibility = View.INVISIBLE
            } else {
                binding.indicator.visibility = View.INVISIBLE
                binding.nextBtn.visibility = View.INVISIBLE
            }
            // Index of the first spacer; with showButtonNext off, only that spacer switches the
            // pager to full screen.
            val pageContentPosition = config.items.indexOfFirst { it == PageItem.SpacerItem.INSTANCE }
            // A later spacer with showButtonNext off keeps whatever layout params the previous
            // page left behind.
            if (config.showButtonNext || position == pageContentPosition) {
                // Let the pager fill the whole screen
                val tmpViewPager = binding.viewPager
                val tmpParam = tmpViewPager.layoutParams as ConstraintLayout.LayoutParams
                // MATCH_PARENT with no bottom margin lets the spacer page cover the area that the
                // controls and ads normally leave free.
                tmpParam.height = ViewGroup.LayoutParams.MATCH_PARENT
                tmpParam.bottomMargin = 0
                tmpViewPager.layoutParams = tmpParam
            }
            
            // Skip button visibility based on config
            binding.skipButton.visibility = when {
                showSkipButton -> View.VISIBLE
                else -> View.GONE
            }
        } else {
            // Configure tab indicator style based on config
            if (config.showIndicatorNew) {
                binding.tabContainer.visibility = View.VISIBLE
            } else {
                binding.indicator.visibility = View.VISIBLE
                binding.nextBtn.visibility = View.VISIBLE
            }
            // Reset ViewPager to contained mode
            val tmpViewPager = binding.viewPager
            val tmpParam = tmpViewPager.layoutParams as ConstraintLayout.LayoutParams
            // Height 0 means match constraints in ConstraintLayout, so the pager fits between its
            // constraints again, and the bottom margin returns to pagerBottomMargin.
            tmpParam.height = 0
            tmpParam.bottomMargin = pagerBottomMargin
            tmpViewPager.layoutParams = tmpParam

            // Hide skip button for non-spacer pages
            binding.skipButton.visibility = View.GONE
            
            // Update next button text
            binding.nextBtn.text = when {
                // Cases are checked in order, so on a one-page list page 0 gets the start text. An
                // empty config text falls back to the string resource.
                position == 0 -> config.nextButtonStartText.ifEmpty { getString(R.string.start_button_text) }
                position == config.items.size - 1 -> config.nextButtonFinalText.ifEmpty { getString(R.string.final_button_text) }
                else -> config.nextButtonMiddleText.ifEmpty { getString(R.string.middle_button_text) }
            }
        }
        config.backgroundImage
        // The policy checkbox is hidden on every page.
        binding.checkboxPolicy.visibility = View.GONE

        // Runs on every selection, spacer pages included, so the button background always matches
        // isNextEnabled.
        updateNextButton()

        // Send event if configured and not on spacer page
        if (config.logSwipeEvent && !isSpacer) {
            // lastLoggedPosition stops a second impression for the same page, for example when
            // initPager's posted update selects it again. The prefix uses computeNextIndex, so
            // page 0 logs index 1.
            if (lastLoggedPosition != position) {
                EventFactory.createImpressionEvent().setEventNamePrefix(config.eventTrackingConfig.eventNamePrefix() + computeNextIndex(position)).send(this)
                lastLoggedPosition = position
            }
        }

        if (!config.shouldShowActionPage && position == config.items.size - 1) {
            // Runs each time the last page is selected, including after going back and forward
            // again, unless an action page follows.
            incrementStartPageCount(this)
        }
    }

    /**
     * Update next button background based on whether it is enabled.
     */
    private fun updateNextButton() {
        val button = binding.nextBtn
        // Picks the selected background when next is enabled and the normal one otherwise; a
        // missing config leaves the style null.
        val style = if (isNextEnabled()) {
            config.buttonConfig?.selectedConfig?.background
        } else {
            config.buttonConfig?.normalConfig?.background
        }
        ViewStyles.applyBackgroundStyle(button, style, config.resolveOneRadius(this))
    }

    /**
     * Starts at -1 so the first page always gets an impression.
     */
    private var lastLoggedPosition = -1

    /**
     * Ad size from the full-screen ad config; a COLLAPSIBLE size changes the system bar colour and
     * the ad frame margins.
     */
    private fun getAdType(): AdSize2 = AdConfigs.fullScreenConfigOrDefault.adSize
    private fun isReplaceBySecondLanguage(): Boolean = intent.getBooleanExtra("extra_replace_by_second_language", false)

    /**
     * Gates the last-page action in onNextPressed and picks the button background in
     * updateNextButton.
     */
    private fun isNextEnabled(): Boolean {
        config.backgroundImage

        return true
    }

    /**
     * Register back button handler using OnBackPressedDispatcher.
     */
    private fun registerBackHandler() {
        // Always enabled, so the system back press never reaches the default handler while this
        // activity is shown.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is ignored while either loading overlay is visible, so it cannot interrupt
                // the hand-off to the next screen.
                if (binding.loadingView.visibility == View.VISIBLE) {
                    // Do nothing when loading view is visible
                    return
                }

                if (binding.loadingActionPage.root.visibility == View.VISIBLE) {
                    // Do nothing when loading action page is visible
                    return
                }

                // Back on page 0 closes the activity; elsewhere it moves one page back without a
                // drag, so no swipe event is sent.
                if (binding.viewPager.currentItem == 0) {
                    this@BaseStartPageActivity.finish()
                } else {
                    // Tell the ViewPager2 to set its current item to the previous one
                    binding.viewPager.currentItem = binding.viewPager.currentItem - 1
                }
            }
        })
    }

    /**
     * Handle the "Get Started" button click.
     * Determines whether to show action page or navigate to next screen.
     */
    private fun handleGetStarted() {
        // The loading step runs only when the config asks for an action page and interstitials
        // after it are not disabled; otherwise the next page opens directly.
        if (config.shouldShowActionPage && !AppConfig.getInstance().isInterAfterDisabled) {
            when (loadActionStyle) {
                // Loading shown in a separate activity
                2L -> {
                    // The next intent travels as an extra on LoadActionPageActivity, and this
                    // activity finishes at once.
                    startActivity(buildNextIntent())
                    finish()
                }

                // Loading shown inside this page
                1L -> {
                    // openNextPage runs only after show returns inside a coroutine on
                    // lifecycleScope, so it does not run if the activity is destroyed first.
                    lifecycleScope.launch {
                        binding.loadingActionPage.show(true, config.prepareAnimMaxDuration)
                        openNextPage()
                    }
                }

                else -> {
                    // Making loadingView visible also blocks back presses and taps until the next
                    // page opens.
                    binding.loadingView.visibility = View.VISIBLE
                    val loaders = mutableListOf<LoadTogetherHelper.Loader>()
                    // The native full loader is added only when the start interstitial manager
                    // asks for it; the interstitial loader is always added, so the list is never
                    // empty.
                    if (
                        AdManager.getInstance().getStartInterLoadManager().shouldLoadNativeFull()
                    ) {
                        DebugLog.log("BaseStartPageActivity", "handleGetStarted: load native full")
                        loaders.add(AdManager.getInstance().getNativeFull())
                    }

                    loaders.add(AdManager.getInstance().getStartInterLoadManager())

                    // openNextPage is the callback LoadTogetherHelper runs when its loading
                    // completes.
                    LoadTogetherHelper(loaders.toList(), 5_000)
                        .loadTogether {
                            openNextPage()
                        }
                }
            }
        } else {
            openNextPage()
        }
    }

    private fun openNextPage() {

        // Track banner ads as shown before navigation
        AdManager.getInstance().getBannerAd("start-page").trackShown()
        AdManager.getInstance().getBannerAd("start-page-second").trackShown()
        AdManager.getInstance().getBannerAd("start-page-full").trackShown()

        // Launch next intent using config
        config.targetIntent?.let { startActivity(it) }
        finish()
    }

    /**
     * Build the intent for the next activity (for action page).
     */
    private fun buildNextIntent(): Intent {
        // Packs the target intent and styling for LoadActionPageActivity; optional values are
        // added only when set or non-empty.
        val intent = Intent(this, LoadActionPageActivity::class.java)

        config.targetIntent?.let { intent.putExtra("extra_next_intent", it) }

        config.backgroundColorRes?.let { intent.putExtra("extra_background_color_res", it) }
        config.itemTitle?.let { intent.putExtra("extra_text_color_res", it.textColorRes) }
        config.checkboxPolicyConfig
        // prepareAnimMaxDuration is always sent, unlike the optional extras below.
        intent.putExtra("extra_max_delay", config.prepareAnimMaxDuration)
        if (config.prepareText.isNotEmpty()) {
            intent.putExtra("extra_text", config.prepareText)
        }
        if (config.prepareAnimDark != null) {
            intent.putExtra("extra_dark_anim", config.prepareAnimDark)
        }
        if (config.prepareAnimLight != null) {
            intent.putExtra("extra_light_ainim", config.prepareAnimLight)
        }


        return intent
    }

    /**
     * Runs on every insets dispatch. The first pass, when there is no adapter yet, builds the
     * adapter, tab layout and indicator; later passes only hand the new insets to the existing
     * adapter.
     */
    private fun applySystemInsets(insets: Insets) {

        // Apply system bar insets to bottom button container
        val bottomParam = binding.nextBtn.layoutParams as ConstraintLayout.LayoutParams
        // goneBottomMargin applies when the button's bottom target is gone. It is built from
        // bottomMargin, not from itself, so repeated passes do not add up; a 48px bottom inset and
        // a 20px margin give 68px.
        bottomParam.goneBottomMargin = insets.bottom + bottomParam.bottomMargin
        binding.nextBtn.layoutParams = bottomParam

        // Apply system bar insets to ad frame container
        val adFrameParam = binding.adFrame.layoutParams as ViewGroup.MarginLayoutParams
        // Side margins are set only for non-collapsible ads and when onePadding is configured (not
        // -1).
        if (getAdType() != AdSize2.COLLAPSIBLE && config.onePadding != -1) {
            val adFrameMargin = if (config.useHalfPaddingAds) pagerBottomMargin else config.onePadding
            adFrameParam.leftMargin = adFrameMargin
            adFrameParam.rightMargin = adFrameMargin
        }
        // The bottom margin follows the navigation bar inset but never drops below 2dp.
        adFrameParam.bottomMargin = insets.bottom.coerceAtLeast(dpToPx(2, this))
        binding.adFrame.layoutParams = adFrameParam

        Log.d(
            "BaseStartPageActivity",
            "onCreate: ${binding.viewPager.adapter} $insets"
        )

        // The adapter is built here and not in onCreate because IntroAdapter takes the first
        // system bar insets; the lambda lets the page views call onNextPressed.
        if (binding.viewPager.adapter == null) {
            // Create intro adapter with config lambdas
            binding.viewPager.adapter = IntroAdapter(
                insets,
                config,
                { onNextPressed() }
            )

            // Setup tab layout AFTER adapter is set
            setupTabLayout()

        // Configure indicator
        val indicatorConfig = config.indicator
        // With an indicator config, spacing is twice iconMargin and a missing heightFactor falls
        // back to 1; otherwise 12dp dots with 2dp spacing and the default dot colours are used.
        if (indicatorConfig != null) {
            binding.indicator.apply {
                configure(
                    itemWidth = indicatorConfig.iconSize,
                    itemSpacing = indicatorConfig.iconMargin * 2,
                    normalColor = getColor(indicatorConfig.normalColorRes),
                    selectedColor = getColor(indicatorConfig.focusedColorRes),
                    scaleNormal = indicatorConfig.widthFactor,
                    scaleSelected = indicatorConfig.heightFactor ?: 1f
                )
            }
        } else {
            binding.indicator.apply {
                configure(
                    itemWidth = dpToPx(12, this@BaseStartPageActivity),
                    itemSpacing = dpToPx(2, this@BaseStartPageActivity),
                    normalColor = getColor(R.color.inactiveDotColor),
                    selectedColor = getColor(R.color.activeDotColor),
                )
            }
        }

            // Attached after configure and after the adapter exists; onDestroy detaches it.
            binding.indicator.attachToPager(binding.viewPager)
        } else {
            // Later insets changes reach the existing pages through the adapter instead of
            // rebuilding it.
            getIntroAdapter()?.updateInsets(insets)
        }

        // Apply system bar insets to the in-page loading view
        if (loadActionStyle == 1L) {
            config.checkboxPolicyConfig
            // Only the in-page loading style needs its content set up; it gets the same text,
            // colours and animations that buildNextIntent sends for style 2.
            binding.loadingActionPage.apply {
                applyContent(
                    viewInsets = insets,
                    backgroundColorRes = config.backgroundColorRes,
                    imageRes = null,
                    textColorRes = config.itemTitle?.textColorRes,
                    text = config.prepareText,
                    animDarkRes = config.prepareAnimDark,
                    animLightRes = config.prepareAnimLight,
                    typeface = config.itemTitle?.textStyle
                )

            }
        }

        // Places the skip button below the status bar with pagerBottomMargin of spacing from the
        // top and end.
        if (showSkipButton) {
            val param = binding.skipButton.layoutParams as ViewGroup.MarginLayoutParams
            param.topMargin = insets.top + pagerBottomMargin
            param.marginEnd = pagerBottomMargin
            binding.skipButton.layoutParams = param
        }
    }

    // ==================== Helper Methods ====================
    
    /**
     * Apply status bar color and root background based on config.
     */
    private fun applyStatusBarColor() {
        // White at alpha 25 out of 255; used for both bar colours when no background colour is
        // configured.
        val transparentColor = ColorUtils.setAlphaComponent(Color.WHITE, 25)

        config.backgroundColorRes?.let { backgroundColorRes ->
            val backgroundColor = getColor(backgroundColorRes)

            val isDarkBackground = ViewStyles.isColorDark(backgroundColor)

            val bannerColor: Int
            // For collapsible ads the navigation bar gets a faint tint (white on dark, black on
            // light) only when the collapsible ad's background equals the page background; in
            // every other case it stays transparent.
            if (getAdType() == AdSize2.COLLAPSIBLE) {
                val collapsibleBgColor = AdConfigs.collapsibleConfig.backgroundColor?.let { getColor(it) }
                bannerColor = if (collapsibleBgColor != null && collapsibleBgColor == backgroundColor) {
                    if (isDarkBackground) ColorUtils.setAlphaComponent(Color.WHITE, 25) else ColorUtils.setAlphaComponent(Color.BLACK, 25)
                } else {
                    Color.TRANSPARENT
                }
            } else {
                bannerColor = Color.TRANSPARENT
            }

            // Dark backgrounds get light system bar icons and light backgrounds get dark ones;
            // both bars are drawn edge to edge.
            enableEdgeToEdge(
                statusBarStyle = if (isDarkBackground) SystemBarStyle.dark(Color.TRANSPARENT) else SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                navigationBarStyle = if (isDarkBackground) SystemBarStyle.dark(bannerColor) else SystemBarStyle.light(bannerColor, Color.TRANSPARENT),
            )

            // Only a configured background colour is applied; otherwise the root keeps its layout
            // background.
            binding.root.setBackgroundColor(backgroundColor)
        } ?: run {
            // Default translucent system bars
            enableEdgeToEdge(
                SystemBarStyle.auto(
                    transparentColor,
                    transparentColor
                )
            )
        }

        config.checkboxPolicyConfig
    }
    
    /**
     * Setup tab indicator styles based on config.
     */
    private fun setupTabLayout() {
        // Configure tab indicator style based on config
        if (config.showIndicatorNew) {
            // The new-style indicator uses a TabLayout tied to the pager and hides the dot
            // indicator and the next button; the old style does the reverse.
            binding.tabContainer.visibility = View.VISIBLE
            // Link the tab layout to the pager
            TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager
            ) { tab, position ->
                // Tabs need no per-position setup
            }.attach()

            binding.indicator.visibility = View.INVISIBLE
            binding.nextBtn.visibility = View.INVISIBLE
        } else {
            binding.tabContainer.visibility = View.GONE
            binding.indicator.visibility = View.VISIBLE
            binding.nextBtn.visibility = View.VISIBLE
        }
        

        
        // Tab styling applies only when a tab indicator config exists; the default selection line
        // is cleared so that only the background resources mark the selected tab.
        config.tabIndicatorConfig?.let { tabIndicatorConfig ->
            
            // Set custom background for the TabLayout container
            binding.tabContainer.setBackgroundResource(tabIndicatorConfig.tabBackground)
            
            val tabLayout = binding.tabLayout
            
            // Apply tab-specific styling
            tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT) // Clear default indicator
            tabLayout.setBackgroundResource(tabIndicatorConfig.selectTabLayoutBackground)

            // Disable ripple effect on tab selection
            tabLayout.setTabRippleColor(null)
        }
    }
    
    /**
     * Apply layout margins and padding based on config.
     */
    private fun applyLayoutMargins() {
        // Integer half of onePadding, raised to 8dp: 40px gives 20, but where 8dp is 24px the
        // result is 24. An unset onePadding of -1 halves to 0 and also becomes 8dp.
        pagerBottomMargin = (config.onePadding / 2).coerceAtLeast(dpToPx(8, this))

        // Insets arrive after the view is attached, so pagerBottomMargin above is already set when
        // applySystemInsets reads it.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyWindowInsets(view, insets)
        }
        
        // Apply button container padding if specified
        config.buttonPadding?.let { padding ->
            binding.nextBtn.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        }
        
        // Apply uniform margins to indicator and button
        if (config.onePadding != -1) {
            // Apply margin to indicator
            val paramIndicator = binding.indicator.layoutParams as ViewGroup.MarginLayoutParams
            paramIndicator.marginStart = config.onePadding
            binding.indicator.layoutParams = paramIndicator

            // Apply margin to button, with special handling for outline buttons
            val paramBtnNext = binding.nextBtn.layoutParams as ViewGroup.MarginLayoutParams
            // Outline buttons get half the end margin and the other half as horizontal padding:
            // onePadding 30 gives a marginEnd of 15 and left and right padding of 15. This
            // overrides the left and right buttonPadding set above.
            if (config.buttonConfig?.normalConfig?.outlineButton == true) {
                // For outline buttons, use half margin and adjust padding to keep text centered
                paramBtnNext.marginEnd = config.onePadding / 2
                val extraPadding = config.onePadding - paramBtnNext.marginEnd
                binding.nextBtn.setPadding(
                    extraPadding, 
                    binding.nextBtn.paddingTop, 
                    extraPadding, 
                    binding.nextBtn.paddingBottom
                )
            } else {
                // For regular buttons, apply full margin
                paramBtnNext.marginEnd = config.onePadding
            }
            // The button and pager share pagerBottomMargin, so they sit at the same distance from
            // the bottom.
            paramBtnNext.bottomMargin = pagerBottomMargin
            binding.nextBtn.layoutParams = paramBtnNext

            // Apply margin to viewpager
            val paramViewPager = binding.viewPager.layoutParams as ConstraintLayout.LayoutParams
            paramViewPager.bottomMargin = pagerBottomMargin
            binding.viewPager.layoutParams = paramViewPager
        }
    }

    /**
     * Sets the normal text style and background before the first updatePage runs.
     */
    private fun updateNextButtonAction() {
        val button = binding.nextBtn
        config.buttonConfig?.normalConfig?.let { normal ->
            ViewStyles.applyTextStyle(button, normal.text)
            ViewStyles.applyBackgroundStyle(
                button,
                normal.background,
                config.resolveOneRadius(this)
            )
        }
    }

    /**
     * Apply window insets to all UI components.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only system bar insets are used; other inset types such as the keyboard are ignored
        // here.
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        applySystemInsets(systemInsets)

        // Returning CONSUMED stops insets from reaching child views, so the pages get them only
        // through IntroAdapter.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Update the ad frame container size based on the current ad size.
     */
    private fun updateAdFrameSize() {
        // With native ads disabled, the frames are fixed at 30% of screen height only when the
        // full-screen ad is INVISIBLE (2400px gives 720px), and no banner is shown.
        if (AppConfig.getInstance().isNativeDisabled) {
            if (AdConfigs.fullScreenConfigOrDefault.visibility == AdVisibility.INVISIBLE) {
                val targetHeight = resources.displayMetrics.heightPixels * 3 / 10
                binding.adFrameFirst.apply {
                    val param = layoutParams
                    param.height = targetHeight
                    layoutParams = param
                }
                binding.adFrameSecond.apply {
                    val param = layoutParams
                    param.height = targetHeight
                    layoutParams = param
                }
            }
            return
        }

        // With native ads enabled, both frames wrap their banner content.
        binding.adFrameFirst.apply {
            val param = layoutParams
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = param
        }
        binding.adFrameSecond.apply {
            val param = layoutParams
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = param
        }

        if (isReplaceBySecondLanguage()) {
            AdManager.getInstance().getBannerAd("start-page")
                .show(binding.adFrameFirst, AdConfigs.fullScreenConfigOrDefault)
        } else {
            AdManager.getInstance().getBannerAd("start-page")
                .show(binding.adFrameFirst, AdConfigs.fullScreenConfigOrDefault)
        }

        // The same "start-page" banner is also shown into the second frame, which updatePage makes
        // visible on the last page.
        AdManager.getInstance().getBannerAd("start-page")
            .show(binding.adFrameSecond, AdConfigs.fullScreenConfigOrDefault)
    }

    // ==================== Helper Functions ====================
    
    private fun computeNextIndex(position: Int): Int {
        // Numbers non-spacer pages from 1 and returns -1 for the first spacer. With items [A, B,
        // Spacer, C] the spacer index is 2, so positions 0, 1, 2, 3 map to 1, 2, -1, 3; with no
        // spacer every position maps to position + 1.
        val spacerIndex = config.items.indexOfFirst { it == PageItem.SpacerItem.INSTANCE }
        if (spacerIndex == -1) {
            return position + 1
        }
        if (position >= spacerIndex) {
            return if (position == spacerIndex) -1 else position
        }
        return position + 1
    }

    private fun getIntroAdapter(): IntroAdapter? {
        // Null until the first insets pass sets the adapter, or if another adapter type is set.
        return binding.viewPager.adapter as? IntroAdapter
    }

    /**
     * Create config from createConfig() - called once during lazy init.
     * Filters out SpacerItem from items depending on the native full settings.
     */
    // Named apart from the config property's getter, which the JVM would otherwise see twice.
    @JvmName("buildConfig")
    private fun getConfig(): StartPageUiConfig {
        DebugLog.log("BaseStartPageActivity", "getConfig")
        val baseConfig = createConfig()
        // Spacer pages are kept when native full is not disabled or the "start-page-full"
        // banner reports it is available. They are removed only when both checks fail. Every
        // position-based rule below uses this filtered list.
        val isNativeAvailable = !AppConfig.getInstance().isNativeFullDisabled ||
                AdManager.getInstance().getBannerAd("start-page-full").isAvailable() == true
        
        // Filter SpacerItem if needed
        val filteredItems = if (!isNativeAvailable) {
            // The type check removes every SpacerItem, not only the first, and updatePage,
            // computeNextIndex and the button rules all index into this filtered list.
            baseConfig.items.filter { it !is PageItem.SpacerItem }
        } else {
            baseConfig.items
        }
        
        // Return config with filtered items
        return baseConfig.copy(items = filteredItems)
    }

    companion object
}
