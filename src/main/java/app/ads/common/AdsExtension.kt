/*
 * Helpers for the ad start screens. They size ad slots from the display metrics, convert dp to px,
 * measure the system bars, read remote-config flags and ID lists, and wrap callback APIs as
 * suspend functions. The callback wrappers resume through resumeSafely, so a callback that fires
 * twice is logged instead of crashing. handleTimeOut races a block against a delay in a scope the
 * caller supplies, and a shared AtomicBoolean keeps all but the first finisher from resuming.
 * getConfiguredIds reads the AdManager and AppConfig singletons through getInstance() on every
 * call.
 */
package app.ads.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import ads.nativead.AdPoller
import app.config.AdManager
import app.config.AppConfig
import app.config.FetchCallback
import ads.analytics.AnalyticsTracker
import ads.analytics.ConsentCallback
import ads.factory.InterstitialFactory
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import ads.screen.AdsLoadCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Key read by isNativeFullDisabled; it is a var, so whatever value it holds at read time is the
 * key that gets queried.
 */
private var nativeFullFlagKey = "enable_start_page_native_full"

/**
 * Fills a DisplayMetrics from the window manager's default display and hands it to the
 * DisplayMetrics overload.
 */
fun Activity.adaptiveHeight(isFull: Boolean): Int {
    val display = DisplayMetrics().also {
        windowManager.defaultDisplay.getMetrics(it)
    }
    return display.adaptiveHeight(isFull)
}


/**
 * Picks a ratio of the screen height in px. It uses 0.08 or 0.11 normally, or 0.4 or 0.45 when
 * isFull, with the smaller value below 600dp of height. Non-full heights on screens at least 500dp
 * wide are capped at 120dp. Example: 1600px at density 2 is 800dp tall, not full, so 0.11 × 1600 =
 * 176px; the cap is 240px, so the result stays 176.
 */
fun DisplayMetrics.adaptiveHeight(isFull: Boolean): Int {
    val screenHeightPx = heightPixels
    val density = density
    val screenWidthDp = (widthPixels / density).toInt()

    // Ra quyết định chiều cao, trả về tỷ lệ dưới dạng Float
    val resultRatio = if (!isFull) {
        if (screenHeightPx / density < 600) 0.08f else 0.11f
    } else {

        if (screenHeightPx / density < 600) 0.4f else 0.45f
    }
    var adaptiveHeightPx = (resultRatio * screenHeightPx).toInt()
    if (screenWidthDp >= 500 &&  !isFull) {
        val maxHeightPx = (120 * density).toInt()
        adaptiveHeightPx = adaptiveHeightPx.coerceAtMost(maxHeightPx)
    }
    return adaptiveHeightPx
}


/**
 * Fallback passed to getLong when startLanguageAdsType is read.
 */
private var defaultLanguageAdsType: Int = 4

fun ComponentActivity.setSystemBarStyles(statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle) {
    enableEdgeToEdge(statusBarStyle, navigationBarStyle)
}


/**
 * White at alpha 230 and dark grey at alpha 128, returned by the two overlay getters near the end
 * of the file.
 */
private val lightOverlayColor = Color.argb(230, 255, 255, 255)
private val darkOverlayColor = Color.argb(128, 27, 27, 27)

/**
 * applyDimension returns a float and toInt truncates it. For example, 3dp at density 2.625 is
 * 7.875, which becomes 7.
 */
fun dpToPx(dp: Int, context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
    ).toInt()
}

fun dpToPx(dp: Float, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
    )
}

fun dpToPxFloat(dp: Int, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
    )
}

// The names under which the start screens convert: a float dp, and an int dp to a float.
fun dpToPxFloat(dp: Float, context: Context): Float = dpToPx(dp, context)

/**
 * Delegates to the Int overload of dpToPxFloat, so it gives the same unrounded float.
 */
fun dpToPxFloatFromInt(dp: Int, context: Context): Float = dpToPxFloat(dp, context)

/**
 * The receiver form and the top-level dpToPxFloatFromInt would both compile to a static (int,
 * Context) method in the same class; the JvmName keeps their JVM names apart.
 */
@JvmName("dpToPxFloatFromIntOf")
fun Int.dpToPxFloatFromInt(context: Context): Float = dpToPxFloat(this, context)

val AppConfig.isNativeFullDisabled: Boolean
    get() = getBoolean(nativeFullFlagKey)

val AppConfig.isNativeDisabled: Boolean
    get() = getBoolean("disable_start_page_native")

val AppConfig.isInterAfterDisabled: Boolean
    get() = getBoolean("disable_start_page_inter_after")


/**
 * Milliseconds; 15 seconds when the config gives no value.
 */
val AppConfig.maxNativeSplashLoadTime: Long
    get() = getLong("max_load_native_splash_time", 15_000L)

/**
 * The config stores a Long, which is narrowed to Int here.
 */
val AppConfig.startLanguageAdsType: Int
    get() = getLong("start_language_ads_type", defaultLanguageAdsType.toLong()).toInt()

/**
 * Suspends until [fetchConfig] reports completion.
 */
suspend fun AppConfig.awaitInitialization(): Unit = suspendCoroutine { cont ->
    fetchConfig(object : FetchCallback {
        override fun onComplete() {
            // Resuming through resumeSafely means a repeated onComplete only logs the error from
            // resuming a second time.
            cont.resumeSafely(Unit)
        }
    })
}

/**
 * Suspends until the callback passed to [loadAd] fires.
 */
suspend fun InterstitialFactory.awaitAdShown(activity: Activity) =
    suspendCoroutine<Unit> { cont ->
        loadAd(activity, object : AdsLoadCallback {
            override fun onComplete() {
                cont.resumeSafely(Unit)
            }
        })
    }

/**
 * Đọc danh sách ID từ AppConfig.
 * Nếu giá trị là JSON Array thì parse thành danh sách, ngược lại coi cả chuỗi là một ID.
 * Trả về defaultIds khi đang ở debug mode mà key không được override, hoặc khi không có giá trị.
 */

private val gson = Gson()
/**
 * Example: raw ["a", " b "] gives [a, b], a plain " abc " gives [abc], and an empty string gives
 * defaultIds. In debug mode, keys without an override skip the config and return defaultIds.
 */
fun getConfiguredIds(configKey: String, defaultIds: List<String>): List<String> {
    val isUsingRemoteConfig =
        !AdManager.getInstance().isDebug() || AppConfig.getInstance().hasOverride(configKey)
    if (!isUsingRemoteConfig) return defaultIds
    val raw = AppConfig.getInstance().getString(configKey)!!
    if (raw.isEmpty()) return defaultIds
    return try {
        if (raw.trim().startsWith("[")) {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            val list = gson.fromJson<List<String>>(raw, type)
                .map { it.trim() }
            // A JSON array with no elements falls back to defaultIds rather than returning an
            // empty list.
            list.ifEmpty { defaultIds }
        } else raw.takeIf { it.isNotEmpty() }?.trim()?.let { listOf(it) } ?: defaultIds
    } catch (e: JsonSyntaxException) {
        // Text that starts with "[" but is not valid JSON is kept as a single trimmed ID.
        raw.takeIf { it.isNotEmpty() }?.trim()?.let { listOf(it) } ?: defaultIds
    } catch (e: Exception) {
        // Any other parse failure yields defaultIds.
        defaultIds
    }
}

fun Context.getNavigationBarHeight(): Int {
    val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // From API 30, the bottom inset of the system bars in the current window metrics is the
    // height.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return manager.currentWindowMetrics
            .windowInsets
            .getInsets(WindowInsets.Type.systemBars())
            .bottom
    }
    try {
        // The platform dimen name depends on orientation, so landscape reads its own value.
        @SuppressLint("InternalInsetResource", "DiscouragedApi") val id =
            resources.getIdentifier(
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape",
                "dimen",
                "android"
            )
        if (id > 0) {
            return resources.getDimensionPixelSize(id)
        }
    } catch (e: Exception) {
        Log.w("AdsExtension", "bottom insets: ", e)
    }


    // Last resort, an estimate from the app versus real display size. It gives 0 when the app is
    // narrower than the real width (bar at the side) or the heights match. Otherwise it gives half
    // the height gap plus 4dp. Example: real 2400, app 2280, density 3 gives 60 + 12 = 72.
    val d = manager.defaultDisplay
    val realDisplaySize = Point()
    val displaySize = Point()
    if (d != null) {
        d.getSize(displaySize)
        d.getRealSize(realDisplaySize)
    }
    return if (displaySize.x < realDisplaySize.x) 0 else if (displaySize.y >= realDisplaySize.y) 0 else (realDisplaySize.y - displaySize.y) / 2 + dpToPx(4, this)
}

fun Context.getStatusBarHeight(): Int {
    val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return manager.currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars()).top
    }
    // Before API 30, the platform status_bar_height dimen, with a display-size estimate as the
    // fallback.
    @SuppressLint("InternalInsetResource", "DiscouragedApi") val id =
        resources.getIdentifier("status_bar_height", "dimen", "android")
    if (id > 0) {
        return resources.getDimensionPixelSize(id)
    }
    // Same display-size estimate as getNavigationBarHeight, used when the status_bar_height dimen
    // is not found.
    val d = manager.defaultDisplay
    val realDisplaySize = Point()
    val displaySize = Point()
    if (d != null) {
        d.getSize(displaySize)
        d.getRealSize(realDisplaySize)
    }
    return if (displaySize.x < realDisplaySize.x) {
        0
    } else if (displaySize.y >= realDisplaySize.y) {
        0
    } else {
        (realDisplaySize.y - displaySize.y) / 2 + dpToPx(4, this)
    }
}


fun AdManager.getNativeBanner2(): AdPoller = nativeAd







/**
 * Invokes [onDestroy] once, when the LifecycleOwner reaches DESTROYED or the collecting job completes.
 */
fun LifecycleOwner.listenWhenDestroy(onDestroy: () -> Unit) {
    // Shared by the collector and the completion handler so onDestroy runs once. lifecycleScope is
    // cancelled on destroy, so the completion handler usually fires right after the collector has
    // already called it.
    var called = false

    lifecycleScope.launch {
        lifecycle.currentStateFlow.collectLatest { state ->
            if (state == Lifecycle.State.DESTROYED) {
                if (!called) {
                    called = true
                    onDestroy()
                }
            }
        }
    }.invokeOnCompletion {
        // Clean up
        if (!called) {
            called = true
            onDestroy()
        }
    }
}


/**
 * Runs [block] in [timeoutScope] and returns its result, or null when [timeoutMillis] elapses first.
 * Whichever finishes first cancels the other job.
 */
suspend fun <T> handleTimeOut(
    timeoutMillis: Long,
    timeoutScope: CoroutineScope,
    block: suspend () -> T,
): T? = suspendCoroutine { continuation ->
    val isResumed = AtomicBoolean(false)
    // Stays null until the timeout job is launched, so a block finishing before that skips the
    // cancel; the timeout job then sees isResumed and does nothing.
    var timeOutJob: Job? = null

    val runJob = timeoutScope.launch {
        val result = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // compareAndSet makes sure an exception resumes only if nothing else has resumed yet.
            if (isResumed.compareAndSet(false, true)) {
                continuation.resumeWithException(e)
                timeOutJob?.cancel()
            }
            return@launch
        }
        // Throws if the timeout already cancelled runJob, so a late result is dropped.
        ensureActive()

        if (!isResumed.get()) {
            isResumed.set(true)
            continuation.resumeSafely(result)
            timeOutJob?.cancel()
        }
    }

    // Job 2: The Timeout Task
    timeOutJob = timeoutScope.launch {
        // On expiry, resumes with null and cancels runJob.
        delay(timeoutMillis)

        if (!isResumed.get()) {
            isResumed.set(true)
            continuation.resumeSafely(null)
            runJob.cancel()
        }
    }

    // Covers the timeout job ending without finishing its delay, for example when timeoutScope is
    // cancelled; the caller then gets null. When runJob wins and cancels this job, isResumed is
    // already true, so nothing happens.
    timeOutJob?.invokeOnCompletion {
        if (isResumed.compareAndSet(false, true)) {
            continuation.resumeSafely(null)
            runJob.cancel()
        }
    }
}

/**
 * Suspends until [requestConsent] reports its result and returns it.
 */
suspend fun AnalyticsTracker.awaitConsentResult(context: Context): Boolean =
    suspendCoroutine { cont ->
        requestConsent(context, object : ConsentCallback {
            // The consent flag passes straight through as the suspend result.
            override fun onResult(adsEnabled: Boolean) {
                cont.resumeSafely(adsEnabled)
            }
        })
    }


fun getLightOverlayColorValue() = lightOverlayColor

fun getDarkOverlayColorValue() = darkOverlayColor

// ==================== Float sum ====================

inline fun <T> List<T>.sumOfFloats(converter: (T) -> Float): Float {
    // An empty list sums to 0f. The function is inline, so the converter runs in the caller's
    // context.
    var sum = 0f
    for (element in this) {
        sum += converter(element)
    }
    return sum
}

// ==================== Safe Resume ====================

fun <T> Continuation<T>.resumeSafely(value: T) {
    // Resuming twice throws IllegalStateException. Catching it here logs the error under the
    // AdsExtension tag, so a duplicate callback cannot crash the caller.
    try {
        resume(value)
    } catch (e: Exception) {
        Log.e("AdsExtension", "safeResume: ", e)
    }
}
