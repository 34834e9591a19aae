/*
 * Loads and shows one Google Mobile Ads rewarded ad at a time and caps how many are shown per
 * calendar day. load fetches an ad into rewardedAd, while show puts up a blocking full-screen
 * dialog and, 800 ms later, hands over to showAd, which attaches the paid-event and full-screen
 * callbacks and displays the ad. The SDK callbacks then publish progress through mutableState,
 * clear the showing and loading flags and release the ValueHolder references. A show counter and
 * last-show timestamp in the "ads_log.xml" preferences enforce the daily cap, and both load and
 * show reset the counter once the last show falls on an earlier day.
 */
package ads.reward

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.norravo.common.launcher.ads.common.AdRevenueTracker
import com.norravo.common.launcher.ads.common.AdsUtil
import com.norravo.common.launcher.ads.common.FullScreenCallback
import com.norravo.common.launcher.ads.common.FullscreenDialog
import ads.screen2.AdAnalytics
import ads.screen2.AdEvents
import app.ads.common.AdIdProvider
import app.ads.common.ValueHolder
import app.ads.common.resumeSafely
import app.config.AdManager
import app.config.AppConfig
import com.quaravex.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class RewardManagerImpl @JvmOverloads constructor(
    private val maxShowTimeDefault: Int = 15 * 1000,
    private val maxShowTimeKey: String = "daily_show_reward_time_count"
) : AdIdProvider(), AdRevenueListener {
    /**
     * Moves to SUCCESS on a loaded ad, ERROR on a failed load, LIMIT when load hits the daily cap
     * and INIT once an ad is shown, dismissed or fails to show; callers see it read-only through
     * state.
     */
    private val mutableState = MutableStateFlow(HomeType.LOADING)
    private var adUnitId: String = ""
    /**
     * Holds at most one loaded ad; it is set to null when the ad is shown, dismissed or fails to
     * show, so a given ad is displayed once.
     */
    private var rewardedAd: RewardedAd? = null
    private var screenName: String = ""
    private var appContext: Context? = null
    /**
     * Set just before the delayed showAd call and cleared by the dismiss and show-failed paths or
     * by a failed pre-check in showAd.
     */
    private var showing = false
    private var loading = false
    private var loadJob: Job? = null
    private val state: StateFlow<HomeType> = mutableState.asStateFlow()
    /**
     * Callbacks run on the main thread, and the SupervisorJob keeps one failing load coroutine
     * from cancelling the scope for later loads.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    /**
     * Stores the context and the default ad unit id, and passes that id to setConfig under
     * idConfigKey so getAdId can later supply a replacement.
     */
    override fun initialize(
        context: Context,
        id: String,
        idConfigKey: String
    ) {
        appContext = context
        adUnitId = id
        setConfig(idConfigKey, listOf(id))
    }

    override fun load(activity: Activity, callback: LoadListener) {
        // The holder lets each path fire the callback once and then clear it, so the listener is
        // not kept alive by the SDK callback.
        val listenerRef = ValueHolder(callback)

        // A cached ad counts as success, and no new request is made.
        if (rewardedAd != null) {
            mutableState.value = HomeType.SUCCESS
            listenerRef.value?.onSuccess()
            return
        }

        // A request already in flight makes this call fail with ads_not_ready instead of issuing a
        // second request.
        if (loading) {
            mutableState.value = HomeType.LOADING
            listenerRef.value?.onError(activity.getString(R.string.ads_not_ready))
            listenerRef.clear()
            return
        }

        // isNewDay runs before appContext is filled below, so on a first call without initialize
        // it returns true and the count is wiped instead of checked.
        if (isNewDay()) {
            val prefs = activity.getSharedPreferences("ads_log.xml", Activity.MODE_PRIVATE)
            prefs.edit().remove("show_reward_time_count").apply()
        } else if (isDailyLimitReached()) {
            mutableState.value = HomeType.LIMIT
            listenerRef.value?.onError(activity.getString(R.string.reward_limit_reached))
            listenerRef.clear()
            return
        }

        if (appContext == null) {
            appContext = activity.applicationContext
        }

        val adRequest = AdRequest.Builder().build()
        Log.d(TAG, "load Reward: ")
        // Set before the coroutine starts, so a second load call arriving before the SDK answers
        // takes the in-flight branch above; both SDK callbacks reset it.
        loading = true
        mutableState.value = HomeType.LOADING

        logAdEvent("ad_start_load")

        loadJob = scope.launch {
            // A non-empty id from getAdId replaces the current one; an empty result keeps the id
            // from initialize.
            val newAdId = getAdId()
            if (newAdId.isNotEmpty()) {
                adUnitId = newAdId
            }
            // Suspends the job until the SDK reports back; the isActive checks keep a cancelled
            // continuation from being resumed.
            suspendCancellableCoroutine<Unit> { continuation ->
                RewardedAd.load(
                    appContext!!,
                    adUnitId,
                    adRequest,
                    object : RewardedAdLoadCallback() {
                        override fun onAdLoaded(rw: RewardedAd) {
                            mutableState.value = HomeType.SUCCESS
                            rewardedAd = rw
                            loading = false
                            logAdEvent("ad_load_success")
                            listenerRef.value?.onSuccess()
                            listenerRef.clear()
                            if (continuation.isActive) continuation.resumeSafely(Unit)
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            mutableState.value = HomeType.ERROR
                            rewardedAd = null
                            logAdEvent("ad_load_failed")
                            loading = false
                            listenerRef.value?.onError(error.message)
                            listenerRef.clear()
                            if (continuation.isActive) continuation.resumeSafely(Unit)
                        }
                    }
                )
            }
        }
    }

    /**
     * loadNext asks the dismiss and show-failed handlers to start a new load with the showing
     * activity.
     */
    override fun show(
        activity: Activity,
        callback: ShowListener,
        loadNext: Boolean
    ) {
        if (appContext == null) {
            appContext = activity.applicationContext
        }

        val listener = ValueHolder(callback)

        // A show already under way, or an app process that is not in the foreground, ends the call
        // with ads_not_ready.
        if (showing || !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            listener.value?.onError(activity.getString(R.string.ads_not_ready))
            listener.clear()
            return
        }

        // Same daily check as load, except that hitting the cap here reports the error without
        // moving the state to LIMIT.
        if (isNewDay()) {
            // qua ngay moi reset
            val prefs = activity.getSharedPreferences("ads_log.xml", Activity.MODE_PRIVATE)
            prefs.edit().remove("show_reward_time_count").apply()
        } else if (isDailyLimitReached()) {
            // giới hạn dialog reward
            listener.value?.onError(activity.getString(R.string.reward_limit_reached))
            listener.clear()
            return
        }

        // If the dialog cannot be built, dialog is null and the ad still shows without it; if it
        // is built but cannot be displayed, the caller gets an error and nothing is shown.
        val dialog = try {
            val dialogValue = FullscreenDialog(activity)
            dialogValue.setCancelable((false))
            try {
                dialogValue.show()
                AdsUtil.dismissDialogOnDestroy(activity, dialogValue)
            } catch (_: Exception) {
                listener.value?.onError(activity.getString(R.string.something_went_wrong))
                listener.clear()
                return
            }
            dialogValue
        } catch (e: Exception) {
            Log.e(TAG, "show reward: ", e)
            null
        }

        Log.i(TAG, "start show reward ads")
        // Set before the delay, so a second show call during those 800 ms is rejected by the check
        // above.
        showing = true

        val safeDialog: ValueHolder<Dialog?> = ValueHolder<Dialog?>(dialog)
        val safeActivity = ValueHolder<Activity?>(activity)

        // The holders are cleared by whichever path finishes, so the posted task and the SDK
        // callbacks stop pointing at the activity, dialog and listener.
        Handler(Looper.getMainLooper()).postDelayed({
            showAd(safeActivity, listener, safeDialog, loadNext)
        }, 800)
    }

    override fun setScreenName(screen: String) {
        screenName = screen
    }

    override fun isShowing(): Boolean {
        return showing
    }

    override fun getState(): StateFlow<HomeType> {
        return state
    }

    /**
     * Without a context it reports a new day; with no stored timestamp the default 0L maps to a
     * day in 1970, which differs from today, so a first run also counts as a new day.
     */
    private fun isNewDay(): Boolean {
        val context = appContext ?: return true
        val prefs = context.getSharedPreferences("ads_log.xml", Activity.MODE_PRIVATE)
        val lastTime = prefs.getLong("last_show_reward_time", 0L)
        return toDayIndex(lastTime) != toDayIndex(Calendar.getInstance().timeInMillis)
    }

    /**
     * Called only from onAdShown, together with incrementShowCount, so both the timestamp and the
     * count change only when an ad actually appears.
     */
    private fun recordShowTime() {
        val prefs =
            appContext?.getSharedPreferences("ads_log.xml", Activity.MODE_PRIVATE) ?: return
        prefs.edit().putLong("last_show_reward_time", Calendar.getInstance().timeInMillis)
            .apply()
    }

    /**
     * Read-increment-write with apply(); a missing key starts from 0, so the first show stores 1.
     */
    private fun incrementShowCount() {
        val prefs =
            appContext?.getSharedPreferences("ads_log.xml", Activity.MODE_PRIVATE) ?: return
        val count = prefs.getInt("show_reward_time_count", 0)
        prefs.edit().putInt("show_reward_time_count", count + 1).apply()
    }


    /**
     * Calendar months are zero-based and days run 1 to 31, so day 31 of month M gives
     * (Y*12+M)*31+31 while day 1 of month M+1 gives (Y*12+M)*31+32, and different days never share
     * an index.
     */
    private fun toDayIndex(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // A per-day index used only to compare two timestamps for the same calendar day.
        return (calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)) * 31 +
            calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Runs after the 800 ms delay and checks again, because the ad may have been cleared or the
     * activity destroyed in the meantime.
     */
    private fun showAd(
        safeActivity: ValueHolder<Activity?>,
        safeListener: ValueHolder<ShowListener>,
        safeDialog: ValueHolder<Dialog?>,
        shouldLoadNext: Boolean
    ) {
        // Pre-checks.
        val ad = rewardedAd
        val activity = safeActivity.value
        if (ad == null || activity == null || activity.isDestroyed) {
            // No ad loaded, or the activity is gone.
            showing = false
            safeListener.value?.onError(appContext?.getString(R.string.ads_not_ready) ?: "Ads not ready")
            safeListener.clear()
            AdsUtil.safeDismissDialog(safeDialog.value)
            safeDialog.clear()
            safeActivity.clear()
            return
        }

        // Set Paid Event Listener.
        val adapterName = AdRevenueTracker.getAdapterNameFromRewardedAd(rewardedAd)
        val responseInfo = rewardedAd!!.responseInfo
        ad.setOnPaidEventListener { adValue ->
            onAdPaidEvent(adapterName, responseInfo, adValue)
        }

        val callback = FullScreenCallback(
            {
                // onAdDismissed.
                onAdDismissed(safeDialog, safeListener, shouldLoadNext, safeActivity)
            },
            {  // onAdShowFailed.
                onAdShowFailed(
                    safeListener,
                    safeDialog,
                    shouldLoadNext,
                    safeActivity,
                    it
                )
            },
            {  // onAdShown.
                onAdShown()
            },
            {  // onAdClicked.
                onAdClicked()
            }
        )
        rewardedAd?.fullScreenContentCallback = callback

        val rewardedAdRef = rewardedAd
        val userActivity = safeActivity.value
        if (userActivity != null) {
            if (rewardedAdRef != null) {
                // Immersive mode is turned on only on API level 35 and above.
                if (Build.VERSION.SDK_INT >= 35) {
                    rewardedAdRef.setImmersiveMode(true)
                }
                rewardedAdRef.show(userActivity) { rewardItem ->
                    onUserEarnedReward(
                        safeListener,
                        rewardItem
                    )
                }
                safeActivity.clear()
            } else {
                safeListener.value?.onError(
                    appContext?.getString(R.string.ads_not_ready) ?: "Ads not ready"
                )
                safeListener.clear()
                safeActivity.clear()

                Log.d(TAG, "The rewarded ad wasn't ready yet.")
            }
        } else {
            safeListener.value?.onError(
                appContext?.getString(R.string.something_went_wrong) ?: "Something went wrong"
            )
            safeListener.clear()
            AdsUtil.safeDismissDialog(safeDialog.value)
            safeDialog.clear()
            safeActivity.clear()
        }
    }

    private fun onUserEarnedReward(
        safeListener: ValueHolder<ShowListener>,
        rewardItem: RewardItem,
    ) {
        // The listener is not cleared here, because onDismiss must still reach it when the ad
        // closes.
        safeListener.value?.onReward()
        Log.d(TAG, "User earned the reward.")
    }

    private fun onAdPaidEvent(
        adapterName: String,
        responseInfo: ResponseInfo,
        adValue: AdValue
    ) {
        val currencyCode = adValue.currencyCode

        // Revenue is logged in the SDK's micros, not converted to currency units.
        logAdEvent("ad_paid", adValue.valueMicros.toDouble(), currencyCode)

        AdRevenueTracker.logPaidAdImpression(
            appContext,
            adValue.valueMicros.toDouble(),
            adValue.precisionType,
            adUnitId,
            adapterName,
            "rewarded_video",
            screenName,
            AdRevenueTracker.getAdSourceName(responseInfo),
        )
    }

    /**
     * Resets showing and state, tells the caller, closes the dialog and, when requested and the
     * activity reference is still held, starts the next load.
     */
    private fun onAdDismissed(
        safeDialog: ValueHolder<Dialog?>,
        safeListener: ValueHolder<ShowListener>,
        shouldLoadNext: Boolean,
        safeActivity: ValueHolder<Activity?>
    ) {
        showing = false
        mutableState.value = HomeType.INIT
        rewardedAd = null
        Log.d(TAG, "onAdDismissedFullScreenContent:  " + safeDialog.value)
        safeListener.value?.onDismiss()
        safeListener.clear()
        AdsUtil.safeDismissDialog(safeDialog.value)
        safeDialog.clear()
        if (shouldLoadNext) {
            val context = safeActivity.value
            if (context != null) {
                load(context)
            }
        }
        safeActivity.clear()
    }

    private fun onAdShowFailed(
        safeListener: ValueHolder<ShowListener>,
        safeDialog: ValueHolder<Dialog?>,
        shouldLoadNext: Boolean,
        safeActivity: ValueHolder<Activity?>,
        adError: AdError?
    ) {
        // The error text falls back from the SDK message to the something_went_wrong string, and
        // then to the literal "Error" when there is no context.
        logAdEvent("ad_show_failed")
        showing = false
        mutableState.value = HomeType.INIT
        rewardedAd = null

        val listener = safeListener.value
        if (listener != null) {
            val errorMessage =
                adError?.message ?: appContext?.getString(R.string.something_went_wrong) ?: "Error"
            listener.onError(errorMessage)
        }
        safeListener.clear()
        AdsUtil.safeDismissDialog(safeDialog.value)
        safeDialog.clear()
        if (shouldLoadNext) {
            safeActivity.value?.let { load(it) }
        }
        safeActivity.clear()
    }

    /**
     * rewardedAd is cleared on display, so a later load fetches a fresh ad, and the daily count
     * rises by one for each ad shown.
     */
    private fun onAdShown() {
        AdAnalytics.basicResult(AdEvents.RewardShown)
        logAdEvent("ad_show")
        mutableState.value = HomeType.INIT
        rewardedAd = null
        recordShowTime()
        incrementShowCount()
    }

    private fun onAdClicked() {
        logAdEvent("ad_click")
        // Also reports the click to the rewarded ad object held by AdManager.
        AdManager.getInstance().getRewardAd().onAdClicked()
    }

    /**
     * Tags each event with the current screenName and adUnitId; non-revenue events send 0.0 and an
     * empty currency.
     */
    fun logAdEvent(event: String?, value: Double = 0.0, currency: String = "") {
        EventFactory
            .createAdsEvent()
            .setAdPlace(screenName)
            .setAdEvent(event)
            .setAdType("rewarded")
            .setRevenue(value)
            .setCurrency(currency)
            .setAdUnitId(adUnitId)
            .send(appContext)
    }

    /**
     * With no context the cap is never reached; with a limit of 3, a stored count of 3 returns
     * true and 2 returns false.
     */
    private fun isDailyLimitReached(): Boolean {
        val context = appContext ?: return false
        val prefs = context.getSharedPreferences("ads_log.xml", Activity.MODE_PRIVATE)
        val count = prefs.getInt("show_reward_time_count", 0)
        return count >= getMaxShowCount()
    }

    /**
     * Reads the limit from remote config as a long, falling back to maxShowTimeDefault, and
     * narrows it to Int.
     */
    fun getMaxShowCount() =
        AppConfig.getInstance().getLong(maxShowTimeKey, maxShowTimeDefault.toLong())
            .toInt()

    companion object {
        private const val TAG = "RewardManagerImpl"
    }
}
