/*
 * Extends the base interstitial flow with a skip counter and with native full-screen ads that are
 * driven by config. After a counted show, a set number of show requests are skipped. Native full
 * can replace the interstitial, follow it on chosen screens or screen-name prefixes, or stand in
 * when loading or showing fails. The screen lists come from AppConfig on a worker thread in
 * loadConfigAsync, and the sets are filled on the main thread. showInter uses up the counter;
 * forceShowInter either shows native full in the interstitial's place or goes through
 * showInterWhenReady, then onShowDone picks any follow-up native full and reloads.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import ads.screen.AdsLoadCallback;

import app.ads.FullScreenAd;
import app.config.AdManager;
import app.config.AppConfig;
import app.config.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


import ads.screen2.AdAnalytics;
import ads.screen2.AdEvents;

public class NativeFullInterManager extends BaseInterManager implements AdsManager {
    /**
     * When true, a reload runs after each show attempt; it is also passed to the native full ad's
     * show calls.
     */
    private final boolean reloadAfterShow;
    private final boolean counterEnabled;
    private final boolean nativeFullEnabled;
    /**
     * Guards loadConfigAsync so that only one config read runs at a time.
     */
    private boolean configScheduled = false;
    /**
     * Screens after which native full follows a shown interstitial; nativeFullPrefixes matches by
     * screen-name prefix instead.
     */
    private final Set<String> nativeFullScreens = new HashSet<>();
    /**
     * Screens where native full replaces the interstitial outright.
     */
    private final Set<String> replaceInterScreens = new HashSet<>();
    private final List<String> nativeFullPrefixes = new ArrayList<>();
    // Remaining shows to skip; -1 when ads are force-enabled
    private int oneTimeDisableCount = 0;

    /**
     * In this form native full is enabled exactly when the counter is disabled, for example (true,
     * true) gives counter on and native full off.
     */
    public NativeFullInterManager(boolean autoLoadAd, boolean enableCounter) {
        super();
        this.reloadAfterShow = autoLoadAd;
        this.counterEnabled = enableCounter;
        this.nativeFullEnabled = !enableCounter;
    }

    public NativeFullInterManager(boolean autoLoadAd, boolean enableCounter, boolean enableNativeAd) {
        super();
        this.reloadAfterShow = autoLoadAd;
        this.counterEnabled = enableCounter;
        this.nativeFullEnabled = enableNativeAd;
    }

    /**
     * Starts the async config read right after the base sets context and loader.
     */
    @Override
    public void init(Context context, String adUnitId, String placement) {
        super.init(context, adUnitId, placement);
        loadConfigAsync();
    }

    /**
     * Called after a counted show. With force-enable the value -1 behaves like 0, because every
     * check is > 0, so nothing is skipped and no reload is triggered at zero.
     */
    @Override
    public void resetOneTimeDisable() {
        boolean isForceEnable = AppConfig.getInstance().getBoolean("auto_ads_force_enable");
        DebugLog.log("InterLoadManagerImpl", "disableInterShowOneTime: " + isForceEnable);
        if (isForceEnable) {
            oneTimeDisableCount = -1;
        } else {
            // Default 2: the next two showInter calls complete without showing, and the second one
            // drops the count to 0 and triggers a load.
            oneTimeDisableCount = (int) AppConfig.getInstance().getLong("counter_disable_inter_show", 2);
        }

    }

    @Override
    public void loadInterIfAllowed(AdsLoadCallback callback) {
        DebugLog.log("InterLoadManagerImpl", "loadInter: " + oneTimeDisableCount);
        // While shows are being skipped, loading is skipped too, and the callback completes
        // straight away.
        if (oneTimeDisableCount > 0) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        forceLoadInter(callback);
    }

    @Override
    public boolean isNativeFullAllowed() {
        return isNativeFullScreen();
    }

    /**
     * The checks run in order: hide-all config, in-app disable (only when native full is enabled),
     * replace-all by native full, and finally the load conditions. Each early exit completes the
     * callback or hands it to native full.
     */
    @Override
    public void forceLoadInter(final AdsLoadCallback callback) {
        if (AppConfig.getInstance().getBoolean("hide_ad_inter_config")) {
            DebugLog.log("InterLoadManagerImpl", "forceLoadInter: skip by hide ads config");
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        if (nativeFullEnabled && AppConfig.getInstance().getBoolean("disable_inter_in_app")) {
            DebugLog.log("InterLoadManagerImpl", "forceLoadInter: skip by hide inter in app config");
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // In replace-all mode no interstitial is loaded; the callback becomes the native full ad's
        // action instead.
        if (shouldReplaceAllByNativeFull()) {
            DebugLog.log("InterLoadManagerImpl", "forceLoadInter: replaced by native full");
            showNativeFullReplacement(callback);
            return;
        }
        // Loading needs init to have run, the load interval to have passed with no load in flight,
        // and no ad already held.
        if (context != null && isLoadIntervalPassed() && loadedAd == null) {
            final String TAG = "InterLoadManagerImpl";
            Log.d(TAG, "loadInter: forced");
            // With this flag the native full action is set before the interstitial load even
            // begins.
            if (shouldLoadNativeOnInterFail()) {
                DebugLog.log("InterLoadManagerImpl", "forceLoadInter: load native full when loading inter fail");
                showNativeFullReplacement(callback);
            }
            // The load time is stamped and the loading flag set before the call, so repeat calls
            // within the interval are refused.
            lastLoadTime = System.currentTimeMillis();
            isLoadingAd = true;
            adLoader.setPlacement(screenName);
            adLoader.loadAd(loadedAd -> onInterLoaded(callback, loadedAd));
        } else {
            DebugLog.log("InterLoadManagerImpl", "forceLoadInter: skip by time interval");
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    private boolean shouldLoadNativeOnInterFail() {
        return this.nativeFullEnabled && AppConfig.getInstance().getBoolean("load_native_full_before_inter_fail");
    }

    private boolean hasNativeFullPrefixMatch() {
        if (nativeFullPrefixes.isEmpty()) {
            return false;
        } else {
            return nativeFullPrefixes.stream().anyMatch(this::matchesPrefix);
        }
    }

    private boolean shouldNativeFullWhenInterFail() {
        return this.nativeFullEnabled && AppConfig.getInstance().getBoolean("native_full_when_inter_fail");
    }

    /**
     * The loader hands back null when nothing loaded, and that null replaces any previous ad; the
     * callback completes in both cases.
     */
    private void onInterLoaded(AdsLoadCallback callback, FullScreenAd loadedAd) {
        this.loadedAd = loadedAd;
        isLoadingAd = false;

        if (callback != null) {
            callback.onComplete();
        }

        boolean isAdNotAvailable = (this.loadedAd == null);
        boolean shouldLoadNative = isAdNotAvailable & shouldNativeFullWhenInterFail();

        // When no ad came back and the fail flag is on, the same callback is also set as the
        // native full action.
        if (shouldLoadNative) {
            DebugLog.log("InterLoadManagerImpl", "forceLoadInter: load native full when loading inter fail");
            showNativeFullReplacement(callback);
        }
    }

    /**
     * The placement is passed on to the native full ad as well. Any screen that uses native full
     * in some way gets a no-op action, replacing whatever action was set before.
     */
    @Override
    public void setScreenName(String placement) {
        super.setScreenName(placement);
        AdManager.getInstance().getNativeFullAd().setScreenName(placement);

        if (isNativeFullScreen() || shouldReplaceInterByNativeFull() || shouldNativeFullWhenInterFail()) {
            AdManager.getInstance().getNativeFullAd().setAction(NativeFullInterManager::emptyShowAction);
        }
    }

    @Override
    public void showInter(final Activity activity, String placement, @NonNull final AdsLoadCallback callback) {
        DebugLog.log("InterLoadManagerImpl", "showInter: disable one time " + oneTimeDisableCount);
        // Example with count 2: the first call completes and leaves 1, the second completes and
        // leaves 0 then loads, and the third call really shows.
        if (oneTimeDisableCount > 0) {
            callback.onComplete();
            oneTimeDisableCount--;
            if (oneTimeDisableCount == 0) {
                loadInterIfAllowed(null);
            }
            return;
        }
        forceShowInter(activity, false, callback);
    }

    /**
     * No-op actions handed to the native full ad when there is no callback to run.
     */
    private static void emptyShowAction() {
    }

    private static void emptyAction() {
    }

    /**
     * Both helpers ignore whether native full was shown and just complete the callback.
     */
    private static void finishAfterShow(AdsLoadCallback callback, boolean shown) {
        callback.onComplete();
    }

    private static void finishAfterShowNoReload(AdsLoadCallback callback, boolean shown) {
        callback.onComplete();
    }

    /**
     * Example: with prefix home, the screen home_tab matches, but the screen my_home does not.
     */
    private boolean matchesPrefix(String prefix) {
        boolean at = screenName.startsWith(prefix);
        return at;
    }

    private void showNativeFullAfterInter(Activity activity, AdsLoadCallback callback) {
        // With the record check on, native full is shown only when the analytics record allows
        // native_full on this screen; otherwise the callback completes without it.
        if (AppConfig.getInstance().getBoolean("native_full_after_inter_ads_check_record_to_show")) {
            final String TAG = "InterLoadManagerImpl";
            Log.d(TAG, "forceShowInter: check show native full");
            if (AdAnalytics.INSTANCE.isShowable(AdEvents.Provider.INSTANCE.current(), "native_full", screenName)) {
                AdManager.getInstance().getNativeFullAd().showAd(activity, it -> finishAfterShow(callback, it), reloadAfterShow);
            } else {
                callback.onComplete();
            }
        } else {
            AdManager.getInstance().getNativeFullAd().showAd(activity, it -> finishAfterShowNoReload(callback, it), reloadAfterShow);
        }
    }

    private String describeShowNativeFullAfter() {
        return "showNativeFullAfter: " + screenName + " " + nativeFullScreens;
    }

    private String describePrefixes() {
        return "updateConfig: after prefixes " + nativeFullPrefixes;
    }

    /**
     * Runs on the main thread via the handler and replaces the whole list, so config entries are
     * not merged with earlier ones.
     */
    private void updatePrefixes(List prefixes) {
        nativeFullPrefixes.clear();
        nativeFullPrefixes.addAll(prefixes);
        DebugLog.logMessage("InterLoadManagerImpl", () -> describePrefixes());
    }

    private String describeScreens() {
        return "updateConfig: after screens " + nativeFullScreens;
    }

    private void updateScreens(List screens) {
        nativeFullScreens.clear();
        nativeFullScreens.addAll(screens);
        DebugLog.logMessage("InterLoadManagerImpl", () -> describeScreens());
    }

    private void resetConfigScheduled() {
        configScheduled = false;
    }

    // Runs on a worker thread; collections are updated on the main thread
    private void loadConfig() {
        // Each key sits in its own try, so a failure on one key still lets the other two apply.
        try {
            String inter_replace_screen = AppConfig.getInstance().getString("native_full_replace_inter_screens").trim();
            if (!inter_replace_screen.isEmpty()) {
                // Spaces are removed and the string is split on commas; for example " a, b ,c"
                // becomes [a, b, c]. An empty value leaves the current set unchanged.
                List<String> list = Arrays.asList(inter_replace_screen.replace(" ", "").split(","));
                getHandler().post(() -> updateReplaceScreens(list));
            }
        } catch (Exception exception) {
            Log.w("InterLoadManagerImpl", "updateConfig: ", exception);
        }

        try {
            String string = AppConfig.getInstance().getString("native_full_after_inter_prefixes").trim();
            if (!string.isEmpty()) {
                List<String> list = Arrays.asList(string.replace(" ", "").split(","));
                getHandler().post(() -> updatePrefixes(list));
            }
        } catch (Exception exception) {
            Log.w("InterLoadManagerImpl", "updateConfig: ", exception);
        }

        try {
            String string = AppConfig.getInstance().getString("native_full_after_inter_screens").trim();
            if (!string.isEmpty()) {
                List<String> list = Arrays.asList(string.replace(" ", "").split(","));
                getHandler().post(() -> updateScreens(list));
            }
        } catch (Exception exception) {
            Log.w("InterLoadManagerImpl", "updateConfig: ", exception);
        }

        // Posted after the update posts on the same main-looper handler, so the guard resets only
        // after they have run.
        getHandler().post(this::resetConfigScheduled);
    }

    @Override
    public void loadConfigAsync() {
        // A second call while a read is pending returns without doing anything.
        if (this.configScheduled) return;
        configScheduled = true;
        new Thread(this::loadConfig).start();
    }

    private String describeReplaceScreens() {
        return "updateConfig: replace " + replaceInterScreens;
    }

    private void updateReplaceScreens(List screens) {
        replaceInterScreens.clear();
        replaceInterScreens.addAll(screens);
        DebugLog.logMessage("InterLoadManagerImpl", () -> describeReplaceScreens());
    }

    /**
     * A null callback is swapped for a no-op, so the native full ad always holds an action to run.
     */
    private void showNativeFullReplacement(AdsLoadCallback callback) {
        if (callback == null) {
            AdManager.getInstance().getNativeFullAd().setAction(NativeFullInterManager::emptyAction);
        } else {
            AdManager.getInstance().getNativeFullAd().setAction(callback);
        }
    }

    /**
     * Sends a Firebase event only when tracking is enabled by config; an exception there is logged
     * and not passed on.
     */
    private void logReplaceNativeFull(String action) {
        if (!AppConfig.getInstance().getBoolean("track_native_full_replace_inter")) {
            return;
        }

        try {
            Bundle data = new Bundle();
            data.putString("action_name", action);
            FirebaseAnalytics.getInstance(context).logEvent("track_native_full_replace_inter", data);
        } catch (Exception exception) {
            Log.w("InterLoadManagerImpl", "logReplaceNativeFull: ", exception);
        }
    }

    private boolean shouldReplaceAllByNativeFull() {
        return this.nativeFullEnabled && AppConfig.getInstance().getBoolean("inter_replace_all_by_native_full");
    }

    /**
     * Replacement needs native full to be enabled and a non-empty screen name, plus either
     * replace-all or a listed screen.
     */
    private boolean shouldReplaceInterByNativeFull() {
        return (this.nativeFullEnabled && (!TextUtils.isEmpty(this.screenName))) && (shouldReplaceAllByNativeFull() || this.replaceInterScreens.contains(this.screenName));
    }

    /**
     * Unlike the replacement checks, this one does not look at nativeFullEnabled; an empty screen
     * name never matches.
     */
    private boolean isNativeFullScreen() {
        DebugLog.logMessage("InterLoadManagerImpl", () -> describeShowNativeFullAfter());
        return (!TextUtils.isEmpty(this.screenName)) && (this.nativeFullScreens.contains(this.screenName) || hasNativeFullPrefixMatch());
    }

    /**
     * Both this manager and the native full ad must be past the same interval. Example:
     * interstitial shown at 0, native at 10000, now 20000 gives 20000 ≥ 15000 but 10000 < 15000,
     * so false.
     */
    private boolean isShowIntervalReached() {
        long lastTimeImpression = AdManager.getInstance().getNativeFullAd().getLastShowTime();
        long interval = AppConfig.getInstance().getLong("time_interval_app_inter", 15000);
        return isShowIntervalPassed() && !isShowingAd && (Math.abs(System.currentTimeMillis() - lastTimeImpression) >= interval);
    }

    @Override
    public void forceShowInter(Activity activity, boolean isForced, AdsLoadCallback callback) {
        DebugLog.log("InterLoadManagerImpl", "forceShowInter: ");
        // The counter applies when it was enabled in the constructor or by config.
        boolean enableCounter = counterEnabled || AppConfig.getInstance().getBoolean("enable_counter_disable_inter_from_inter_load");
        if (shouldReplaceInterByNativeFull()) {
            if (isShowIntervalReached()) {
                logReplaceNativeFull("start_show");
                // A replacement only goes ahead when both show intervals have passed; otherwise it
                // is logged as invalid_time and the callback completes.
                AdManager.getInstance().getNativeFullAd().showAdForced(activity, shown -> onInterShown(enableCounter, callback, shown), reloadAfterShow, true);
            } else {
                logReplaceNativeFull("invalid_time");
                callback.onComplete();
            }
        } else {
            showInterWhenReady(activity, shown -> onShowDone(activity, callback, isForced, shown), enableCounter);
        }
    }

    private void onInterShown(boolean enableCounter, AdsLoadCallback callback, boolean shown) {
        if (shown) {
            logReplaceNativeFull("show_success");
        } else {
            logReplaceNativeFull("show_not_available");
        }
        // The skip counter is restarted only after a native full replacement that was actually
        // shown.
        if (shown && enableCounter) {
            resetOneTimeDisable();
        }
        callback.onComplete();
    }

    private void onShowDone(Activity activity, AdsLoadCallback callback, boolean isForced, boolean shown) {
        final String TAG = "InterLoadManagerImpl";
        DebugLog.log(TAG, "forceShowInter: shown done " + shown);
        // Native full follows either a shown interstitial on a listed or prefixed screen, or, with
        // the fail flag, an interstitial that was not shown, once both intervals allow it.
        boolean canInstantNative = isNativeFullScreen() && shown;
        boolean canFallbackNative = !shown && shouldNativeFullWhenInterFail() && isShowIntervalReached();
        if (canInstantNative || canFallbackNative) {
            DebugLog.log(TAG, "forceShowInter: handle native full after ");
            showNativeFullAfterInter(activity, callback);
        } else {
            DebugLog.log(TAG, "forceShowInter: nextAction");
            callback.onComplete();
        }
        DebugLog.log(TAG, "forceShowInter: reload " + this.reloadAfterShow + ", force=" + isForced);
        // The reload runs after the callback has been handled. A forced show reloads while
        // bypassing the skip counter; a normal show respects it.
        if (this.reloadAfterShow) {
            if (isForced) {
                forceLoadInter(null);
            } else {
                loadInterIfAllowed(null);
            }
        }
    }
}
