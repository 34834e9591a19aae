/*
 * Runs the splash screen as coroutines in lifecycleScope. onCreate starts three jobs in parallel:
 * remote config fetching, consent gathering and an optional pro check. From their results it
 * either runs the ads flow or navigates straight on. The ads flow builds a list of
 * LoadTogetherHelper loaders: the primary full-screen ad picked by adsType plus subclass extras,
 * or start-page and language ads on first run. It waits for them under a clamped timeout, then
 * shows the primary ad and navigates from its callback. An optional additional ad in the
 * subclass's splash layout runs in its own coroutine and is joined before the full-screen ad, so
 * its display delay holds the splash. onCreate stores currentLocale, and getResources reads it to
 * keep the saved locale applied.
 */
package splash.ads

import ads.screen.AdConfigs.INSTANCE as AdConfigs
import ads.screen.AdStateListener
import ads.screen.LoadTogetherHelper
import ads.screen2.AdAnalytics
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.common.LanguageUtilsKt.applySavedLocale
import app.ads.common.awaitAdShown
import app.ads.common.awaitConsentResult
import app.ads.common.awaitInitialization
import app.ads.common.maxNativeSplashLoadTime
import app.ads.common.LanguageUtilsKt.getSplashPageCount
import app.ads.common.startLanguageAdsType
import app.ads.common.LanguageUtilsKt.getStartPageCount
import app.ads.common.handleTimeOut
import app.ads.common.isInterAfterDisabled
import app.ads.common.isNativeDisabled
import app.ads.common.resumeSafely
import app.ads.common.LanguageUtilsKt.setSplashPageCount
import app.ads.common.LanguageUtilsKt.shouldShowStartPage
import app.config.AdManager
import app.config.AppConfig
import app.config.DebugLog
import app.eventlog.EventConfig
import app.eventlog.EventSender
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Base Splash Activity chạy bằng Kotlin Coroutines.
 *
 * Fetch remote config, gather consent, init ads, rồi load + show splash ads
 * trước khi điều hướng sang start screen (lần đầu) hoặc main screen.
 */
abstract class BaseSplashActivity : AppCompatActivity(), EventSender {

    /**
     * The same name also tags the three ad managers, tags the splash layout and is logged as the
     * screen, so changing it affects all of them.
     */
    override fun getEventName(): String = "splash"

    /**
     * Returns the activity itself, so EventSender works with this screen's context.
     */
    override fun getContext(): Context = this

    // ====== ABSTRACT API ======

    protected abstract fun initLayout()
    /**
     * Called only through navigateToMainScreen, which skips it once the activity is destroyed or
     * finishing.
     */
    protected abstract fun openMainActivity()
    /**
     * Called only through navigateToStartScreen, with the same destroyed or finishing guard.
     */
    protected abstract fun openStartActivity()

    // ====== CONFIGURABLE API (override as needed) ======

    /** Additional ad loaders to preload alongside the primary ad. */
    protected open fun getExtraAdLoaders(): List<LoadTogetherHelper.Loader> = emptyList()

    /** Splash layout where additional ads are shown. */
    protected open fun getSplashLayout(): FrameLayout? = null

    /** Whether to check pro status before the ads flow. */
    protected open fun isNativeSplashEnabled(): Boolean = false

    /** Whether to preload the start interstitial on first launch. */
    protected open fun isInterAdEnabled(): Boolean = false

    /** Whether to preload start page ads. */
    protected open fun isStartPageAdEnabled(): Boolean = false

    /** Default ads type when config not set. */
    protected open fun getDefaultAdsType(): Int = 2

    /**
     * Whether splash only loads the extra ads, without a full screen ad.
     */
    protected open fun isSettingsOnlyFlow(): Boolean = false

    /**
     * Called after remote config is fetched.
     * Override to load extra native ads (e.g. on_boarding).
     */
    protected open fun onAdsReady() {}

    /**
     * Whether this is first launch (show start screen or main screen).
     * Override to customize. Default: `shouldShowStartPage(context)`.
     */
    protected open fun isFirstRun(): Boolean = shouldShowStartPage(this)

    /**
     * Reads the long config value and narrows it to Int; with no config the subclass default is
     * used (2 unless overridden). Values other than 2, 3 or 4 add no primary loader and lead
     * straight to navigation.
     */
    protected open fun resolveAdsType(): Int {
        return AppConfig.getInstance().getLong(
            "splash_ads_type",
            getDefaultAdsType().toLong()
        ).toInt()
    }

    // ====== PRIVATE STATE ======

    // 2 = interstitial, 3 = app open, 4 = app open or interstitial
    private val adsType: Int by lazy { resolveAdsType() }
    /**
     * Read from config once, on first access, which is in showSplashAdditionalAd; later config
     * changes are not picked up by this activity instance.
     */
    protected val additionAdSize: SplashAdSize by lazy {
        AppConfig.getInstance().getSplashAdditionalAdSize()
    }

    // ====== INIT ======

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved locale is applied only after super.onCreate, so getResources calls made during
        // super.onCreate see a null currentLocale and return unmodified resources.
        super.onCreate(savedInstanceState)
        currentLocale = applySavedLocale(this)

        initLayout()

        Log.d("SplashScreen", "onCreate: start")

        // lifecycleScope cancels this coroutine when the activity is destroyed, which is why the
        // ads flow checks isActive before it shows anything.
        lifecycleScope.launch {
            // 1. fetch remote data
            val fetchData = launch {
                AppConfig.getInstance().awaitInitialization()
                Log.d("SplashScreen", "onCreate: fetch data done")
                // Preloads the start interstitial on first run and the default one otherwise; this
                // happens only after config initialization finishes, so isFirstRun and the load
                // see fetched values.
                if (isFirstRun())
                    AdManager.getInstance().defaultStartInter.load()
                else
                    AdManager.getInstance().defaultLoadInter.load()
                EventConfig.getInstance().setCustomEventsEnabled(DebugLog.isDebugEnabled())
                onAdsReady()
            }

            // 2. gather consent, rồi init ads
            val gatherAdsDeferred = async {
                val factory = AdManager.getInstance().fullScreenAdFactory
                // The factory's canRequestAds is checked only after this 200 ms pause.
                delay(200)
                // If ads can already be requested, the consent result is awaited first and the
                // factory attached afterwards. Otherwise the code waits for awaitAdShown, checks
                // again, and yields false if requests are still not allowed.
                if (factory.canRequestAds()) {
                    val canRequest = AdManager.getInstance().adsInit.awaitConsentResult(applicationContext)
                    factory.attach(this@BaseSplashActivity) {}
                    canRequest
                } else {
                    factory.awaitAdShown(this@BaseSplashActivity)
                    Log.d("SplashScreen", "onCreate: gather done")
                    if (factory.canRequestAds()) {
                        AdManager.getInstance().adsInit.awaitConsentResult(applicationContext)
                    } else false
                }
            }

            // 3. pro check (if native splash enabled)
            val proDeferred = if (isNativeSplashEnabled()) async {
                // The pro refresh and the local-app check run as sibling child jobs; isPro is read
                // only after both have joined.
                val refreshJob = launch { AdManager.getInstance().adSwitch.refreshPro() }
                val checkLocalAppJob = launch { AdManager.getInstance().adSwitch.checkLocalApp() }
                joinAll(refreshJob, checkLocalAppJob)
                AdManager.getInstance().adSwitch.isPro
            } else null

            // Config fetching is awaited before either deferred, so the decision below always runs
            // with config available.
            fetchData.join()

            // Awaiting a Deferred again returns the same stored value, so logging here does not
            // consume or change the results used below.
            Log.d("SplashScreen", "onCreate: init done ${gatherAdsDeferred.await()} ${hashCode()} ${proDeferred?.await()}")

            // Ads run only when the consent step returned true and the user is not pro. A null
            // proDeferred (pro check disabled) makes the comparison true, so a disabled check
            // never blocks ads.
            if (gatherAdsDeferred.await() && proDeferred?.await() != true) {
                loadAndShowAds()
            } else {
                // The extra 500 ms pause applies only when native splash is disabled, that is when
                // no pro check ran.
                if (!isNativeSplashEnabled()) delay(500)
                if (isFirstRun()) navigateToStartScreen() else navigateToMainScreen()
            }
        }

        // An enabled callback that does nothing consumes every back press, so the user cannot
        // leave the splash while the flow is running.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Ignore back press on splash
            }
        })

        // A non-null bundle means recreation, such as after a configuration change, so the screen
        // log and event are sent once per fresh launch.
        if (savedInstanceState == null) {
            AdAnalytics.logScreen(getEventName())
            sendEvent()
        }
    }

    // ====== NAVIGATION ======

    private fun navigateToMainScreen() {
        // Ad callbacks can arrive after the activity has ended; this guard keeps a second activity
        // from being opened from a dead splash.
        if (!isDestroyed && !isFinishing) {
            // The splash counter is bumped only when a start-page count has been recorded. A
            // stored count of 0 leaves the splash count unchanged.
            if (getStartPageCount(this) > 0) {
                setSplashPageCount(this, getSplashPageCount(this) + 1)
            }
            openMainActivity()
        }
    }

    /**
     * Mirrors navigateToMainScreen, with the same guard and counter update, but opens the start
     * activity.
     */
    private fun navigateToStartScreen() {
        if (!isDestroyed && !isFinishing) {
            if (getStartPageCount(this) > 0) {
                setSplashPageCount(this, getSplashPageCount(this) + 1)
            }
            openStartActivity()
        }
    }

    // ====== ADS FLOW ======

    /**
     * Main ads flow: load primary ad + extra ads in parallel with timeout,
     * then navigate.
     *
     * Two modes:
     * - **Settings-only flow**: Chỉ load extra ads, không có primary ad.
     * - **Full flow**: Load primary ad + extra ads, rồi show primary ad.
     */
    private suspend fun loadAndShowAds() {
        // Dừng nếu coroutine đã bị huỷ
        if (!coroutineContext.isActive) return

        // The configured delay is raised to at least 5000 ms. A value of 3000 becomes 5000, while
        // 20000 stays 20000; the default is 15000.
        val timeout = AppConfig.getInstance().getLong(
            "splash_delay_time_interval",
            15000L
        ).coerceAtLeast(5000L)

        val loaders = mutableListOf<LoadTogetherHelper.Loader>()

        // In this branch no primary ad is added, and first run does not go through
        // handleStartPage.
        if (isSettingsOnlyFlow()) {
            // SETTINGS-ONLY FLOW
            // Đợi tối thiểu 500ms trước khi navigate
            val delayJob = lifecycleScope.launch { delay(500) }

            // With no extra loaders the helper is never created, and navigation waits only for the
            // 500 ms delay.
            if (getExtraAdLoaders().isNotEmpty()) {
                loaders.addAll(getExtraAdLoaders())
                val loader = LoadTogetherHelper(loaders, timeout)
                val loadJob = lifecycleScope.launch { loader.loadTogetherSuspend() }
                loadJob.join()
            }
            // The delay job runs alongside loading, so navigation waits for whichever takes
            // longer: 500 ms or the extra loaders.
            delayJob.join()
            if (isFirstRun()) navigateToStartScreen() else navigateToMainScreen()
        } else {
            // FULL FLOW — load primary ad, wait, show

            // Handle start page (first launch) separately
            if (isFirstRun()) {
                // On first run the whole load, show and navigate sequence is delegated, and this
                // function returns without touching the code below.
                handleStartPage()
                return
            }

            // Combined additional ad (async - runs independently)
            val additionalAdJob = lifecycleScope.launch { showSplashAdditionalAd() }

            // Primary ad + extra loaders
            DebugLog.log("SplashScreen", "loadAndShowAds: start loaders")

            // Exactly one primary loader is chosen by adsType. Other values add none, and the show
            // step below falls through to direct navigation.
            when (adsType) {
                2 -> loaders.add(AdManager.getInstance().interShowManager)

                3 -> loaders.add(AdManager.getInstance().openAdsManager)

                4 -> loaders.add(AdManager.getInstance().openOrInterAdsManager)
            }

            // Extra loaders are added after the primary one.
            loaders.addAll(getExtraAdLoaders())

            val loader = LoadTogetherHelper(loaders, timeout)
            // All three managers get the screen name whatever adsType is, before loading starts.
            AdManager.getInstance().interShowManager.setScreen(getEventName())
            AdManager.getInstance().openAdsManager.setScreen(getEventName())
            AdManager.getInstance().openOrInterAdsManager.setScreen(getEventName())
            loader.loadTogetherSuspend()
            DebugLog.log("SplashScreen", "handleSettings: load ads done ${hashCode()}")

            // Dừng nếu coroutine đã bị huỷ
            if (!coroutineContext.isActive) return

            // Chờ additional ad
            additionalAdJob.join()

            // Full screen ad flow
            Log.d("SplashScreen", "loadAndShowAds: start to show")
            // Navigation to the main screen happens only inside each manager's callback. Any
            // adsType other than 2, 3 or 4 navigates at once.
            when (adsType) {
                2 -> {
                    AdManager.getInstance().interShowManager.setScreen(getEventName())
                    AdManager.getInstance().interShowManager.showWithCallback(this) {
                        navigateToMainScreen()
                    }
                }
                3 -> {
                    AdManager.getInstance().openAdsManager.setScreen(getEventName())
                    AdManager.getInstance().openAdsManager.showWithCallback(this) {
                        navigateToMainScreen()
                    }
                }
                4 -> {
                    AdManager.getInstance().openOrInterAdsManager.setScreen(getEventName())
                    AdManager.getInstance().openOrInterAdsManager.showWithCallback(this) {
                        navigateToMainScreen()
                    }
                }
                else -> navigateToMainScreen()
            }
        }
    }

    // ====== START PAGE HANDLING ======

    private suspend fun handleStartPage() {
        // Starts in parallel with the start-page loaders, the same way as in the full flow.
        val additionalAdJob = lifecycleScope.launch { showSplashAdditionalAd() }

        DebugLog.log("SplashScreen", "init loaders")

        // Uses the native splash load time instead of splash_delay_time_interval, with the same
        // 5000 ms floor.
        val timeout = AppConfig.getInstance().maxNativeSplashLoadTime.coerceAtLeast(5000L)

        val loaders = mutableListOf<LoadTogetherHelper.Loader>()

        // Primary ad
        when (adsType) {
            2 -> loaders.add(AdManager.getInstance().interShowManager)
            3 -> loaders.add(AdManager.getInstance().openAdsManager)
            4 -> loaders.add(AdManager.getInstance().openOrInterAdsManager)
        }

        // Start page ads
        val isNativeDisabled = AppConfig.getInstance().isNativeDisabled
        // Both start-page banners are added only when native ads are not disabled by config and
        // the subclass enables start-page ads.
        if (!isNativeDisabled && isStartPageAdEnabled()) {
            loaders.add(AdManager.getInstance().getBannerAd("start-page"))
            loaders.add(AdManager.getInstance().getBannerAd("start-page-second"))
        }

        // Language ads
        val langType = AppConfig.getInstance().startLanguageAdsType
        // Language type 2 loads a banner, plus a second one when the change-on-click flag is set.
        // Types 4 and 5 load a native ad, and any other value adds no language ad.
        when (langType) {
            2 -> {
                loaders.add(AdManager.getInstance().getBannerAd("start-language"))
                if (AppConfig.getInstance().getBoolean("native_start_language_change_when_click"))
                    loaders.add(AdManager.getInstance().getBannerAd("start-language-second"))
            }
            4, 5 ->
                loaders.add(AdManager.getInstance().getNativeAd("start-language"))
        }

        // Start interstitial
        val isInterDisabled = AppConfig.getInstance().isInterAfterDisabled
        // The start interstitial joins the batch only when config does not disable it and the
        // subclass enables it.
        if (!isInterDisabled && isInterAdEnabled()) {
            loaders.add(AdManager.getInstance().defaultStartInter)
        }

        val loader = LoadTogetherHelper(loaders, timeout)
        AdManager.getInstance().interShowManager.setScreen(getEventName())
        AdManager.getInstance().openAdsManager.setScreen(getEventName())
        AdManager.getInstance().openOrInterAdsManager.setScreen(getEventName())
        // Suspends until the helper finishes with the combined list, under the timeout computed
        // above.
        loader.loadTogetherSuspend()
        DebugLog.log("SplashScreen", "handleStartPage: load ads done")

        // Dừng nếu coroutine đã bị huỷ
        if (!coroutineContext.isActive) return

        // Wait for additional ad
        additionalAdJob.join()
        Log.d("SplashScreen", "handleStartPage: start to show")

        // Show primary ad
        when (adsType) {
            // Every branch here ends on the start screen rather than the main screen.
            2 -> {
                AdManager.getInstance().interShowManager.setScreen(getEventName())
                AdManager.getInstance().interShowManager.showWithCallback(this) {
                    navigateToStartScreen()
                }
            }
            3 -> {
                AdManager.getInstance().openAdsManager.setScreen(getEventName())
                AdManager.getInstance().openAdsManager.showWithCallback(this) {
                    navigateToStartScreen()
                }
            }
            4 -> {
                AdManager.getInstance().openOrInterAdsManager.setScreen(getEventName())
                AdManager.getInstance().openOrInterAdsManager.showWithCallback(this) {
                    navigateToStartScreen()
                }
            }
            else -> navigateToStartScreen()
        }
    }

    // ====== ADDITIONAL AD ======

    /**
     * Show splash additional ad (native or banner) with timeout.
     * Awaits until ad loaded then waits for display delay.
     */
    private suspend fun showSplashAdditionalAd() {
        // With no layout from the subclass, the function returns at once and callers' joins
        // complete immediately.
        val layout = getSplashLayout() ?: return
        val size = additionAdSize

        // Tags the layout with the event name.
        layout.tag = getEventName()
        val maxLoadTime = AppConfig.getInstance().getLong(
            "splash_additional_ads_max_load_time",
            10000L
        )
        DebugLog.log("SplashScreen", "showSplashAdditionalAd: start load $maxLoadTime $size")

        // BANNER goes through nativeAdLoader.showInto, native sizes through the native_splash ad,
        // and any other size yields false without loading.
        val shown = when (size) {
            SplashAdSize.BANNER -> {
                // The callback's loaded flag becomes the coroutine result. A null from
                // handleTimeOut counts as not loaded on the next lines.
                val loaded = handleTimeOut(maxLoadTime, lifecycleScope) {
                    suspendCoroutine<Boolean> { cont ->
                        AdManager.getInstance().nativeAdLoader.showInto(
                            this@BaseSplashActivity, layout,
                            object : AdStateListener {
                                override fun onAdStateChanged(isLoaded: Boolean) {
                                    cont.resumeSafely(isLoaded)
                                }
                            })
                    }
                }
                loaded ?: false
            }
            else -> {
                // Maps the requested native size to that config's adSize; an unmatched native size
                // falls back to the small one.
                if (size.isNative) {
                    val splashConfig = when (size) {
                        SplashAdSize.NATIVE_SMALL -> AdConfigs.smallConfig.adSize
                        SplashAdSize.NATIVE_MEDIUM -> AdConfigs.mediumConfig.adSize
                        SplashAdSize.NATIVE_LARGE -> AdConfigs.largeConfig.adSize
                        else -> AdConfigs.smallConfig.adSize
                    }
                    // Override size nếu khác cấu hình mặc định
                    var splashStyle = AdConfigs.getMediumConfigOrDefault()
                    // The medium-or-default style is rebuilt only when its adSize differs. For
                    // example, NATIVE_LARGE with a medium default gets a copy set to the large
                    // size, while the style's other settings are kept.
                    if (splashConfig != splashStyle.adSize) {
                        splashStyle = splashStyle.toBuilder().setAdSize(splashConfig).build()
                    }
                    val nativeAd =
                        AdManager.getInstance().getBannerAd("native_splash")
                    // show is called with the layout and style before loadAd is started.
                    nativeAd.show(layout, splashStyle)
                    val loaded = handleTimeOut(maxLoadTime, lifecycleScope) {
                        suspendCoroutine<Boolean> { cont ->
                            nativeAd.loadAd(
                                splashStyle,
                                object : AdStateListener {
                                    override fun onAdStateChanged(isLoaded: Boolean) {
                                        cont.resumeSafely(isLoaded)
                                    }
                                })
                        }
                    }
                    loaded ?: false
                } else {
                    false
                }
            }
        }

        DebugLog.log("SplashScreen", "showSplashAdditionalAd: load done $shown")
        // Only a loaded ad holds the splash for the display delay (6000 ms by default). A failed
        // or timed-out load returns straight away, so the full-screen step is not held back.
        if (shown) {
            val displayDelay = AppConfig.getInstance().getLong(
                "splash_additional_ads_delay",
                6000L
            )
            delay(displayDelay)
        }
        DebugLog.log("SplashScreen", "showSplashAdditionalAd: time finished")
    }

    // ====== RESOURCES (locale) ======

    private var currentLocale: Locale? = null

    /**
     * Before onCreate sets currentLocale, the resources are returned unchanged.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val locale = currentLocale
        if (locale != null) {
            val locales = res.configuration.locales
            // The saved locale is reapplied only when the first configured locale differs from it.
            // An empty locale list leaves the resources unchanged.
            if (!locales.isEmpty && locales[0] != locale) {
                val displayMetrics = res.displayMetrics
                val config = res.configuration
                config.setLocale(locale)
                // updateConfiguration changes the Resources object in place, so later calls find a
                // matching locale and skip this branch.
                res.updateConfiguration(config, displayMetrics)
            }
        }
        return res
    }

    companion object
}
