/*
 * Base activity that connects a screen to the shared AdManager. It implements AdsScreen by
 * forwarding most calls to AdsScreen.DefaultImpls with itself as the screen, and it keeps the
 * per-screen state those defaults read and write: the last shown time and the flag set through
 * setLoading. On first creation it applies the saved locale, may preload an interstitial, calls
 * initAds and records the screen with AdAnalytics. Each resume reports the screen to the
 * interstitial load manager. getResources keeps reapplying the saved locale, and startActivity
 * hooks native and reward ads around each launch.
 */
package ads.screen;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.common.AdsExtensionKt;
import app.ads.common.LanguageUtilsKt;
import app.config.AdManager;
import app.config.DebugLog;

import ads.placement.AdPlacement;
import ads.style.AdStyle;
import ads.screen2.AdTypeMapper;
import ads.screen2.AdAnalytics;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAdsActivity extends AppCompatActivity implements AdsScreen {

    /**
     * Null until onCreate applies the saved locale; getResources can run before that and returns
     * unchanged resources while this is null.
     */
    private Locale locale;
    /**
     * Read and written by AdsScreen through getLastShownTime and setLastShownTime; zero until
     * first set.
     */
    private long lastLoadTime;
    /**
     * Written only by setLoading and read through isInterstitialOnStart; while true, each
     * startActivity polls the next native banner ad.
     */
    private boolean interstitialOnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before any ad work so later resource lookups already use the saved locale.
        locale = LanguageUtilsKt.applySavedLocale(this);
        // Skipped when recreated from saved state, so a rotation or restore does not preload
        // again, re-run initAds or track the screen a second time.
        if (savedInstanceState == null) {
            if (isInterstitialAllowed() && AdTypeMapper.matchesType(getPlacementName(), getScreen())) {
                // Picks the splash interstitial loader when isSplashAdEnabled is true, otherwise
                // the regular loader; both get a null callback.
                if (isSplashAdEnabled())
                    AdManager.getInstance().getInterLoadManager().loadSplashInter(null);
                else
                    AdManager.getInstance().getInterLoadManager().loadInter(null);
            }

            initAds();
            AdAnalytics.INSTANCE.trackScreen(getScreen());

        }
    }

    // Each set bit of the mask replaces the matching argument with its default style.
    public static void enableEdgeToEdgeDefaults(BaseAdsActivity activity, SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, int defaultsMask, Object superCallMarker) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: enableEdgeToEdge");
        }
        // Example: mask 3 replaces both styles, auto(0, 0) for the status bar and auto with the
        // light and dark overlay colors for the navigation bar; mask 0 passes both arguments
        // through unchanged.
        activity.enableEdgeToEdge(
                (defaultsMask & 1) != 0
                        ? SystemBarStyle.Companion.auto(0, 0)
                        : statusBarStyle,
                (defaultsMask & 2) != 0
                        ? SystemBarStyle.Companion.auto(AdsExtensionKt.getLightOverlayColorValue(), AdsExtensionKt.getDarkOverlayColorValue())
                        : navigationBarStyle);
    }

    protected final void enableEdgeToEdge(SystemBarStyle statusBarStyle,
                                          SystemBarStyle navigationBarStyle) {
        Intrinsics.checkNotNullParameter(statusBarStyle, "statusBarStyle");
        Intrinsics.checkNotNullParameter(navigationBarStyle, "navigationBarStyle");
        AdsExtensionKt.setSystemBarStyles(
                this,
                statusBarStyle,
                navigationBarStyle
        );
        // The full-screen native ad is told only after the bar styles are applied.
        AdManager.getInstance().getNativeFullAd().addEdgeToEdgeActivity(this);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void showAds(FrameLayout layout, AdFormat adType, AdPlacement placement, AdStyle adStyle, List<? extends View> facebookView) {
        // Like the other AdsScreen forwards here, the real behavior lives in DefaultImpls, which
        // receives this activity as the screen.
        AdsScreen.DefaultImpls.showAds(this, layout, adType, placement, adStyle, facebookView);
    }

    @Override
    public void showInter(boolean showAndLoad, AdsLoadCallback callback) {
        AdsScreen.DefaultImpls.showInter(this, showAndLoad, callback);
    }

    @Override
    public long getLastShownTime() {
        return lastLoadTime;
    }

    @Override
    public void setLastShownTime(long time) {
        lastLoadTime = time;
    }

    @Override
    public String getPlacementName() {
        return AdsScreenDefaultsKt.getExtraTag(this);
    }

    public boolean isSplashAdEnabled() {
        return AdsScreenDefaultsKt.isAdsDisabledByDefault(this);
    }

    public boolean isInterstitialOnStart() {
        return interstitialOnStart;
    }

    public boolean isInterstitialAllowed() {
        // Gates the interstitial preload in onCreate; subclasses can override it to turn the
        // preload off.
        return AdsScreenDefaultsKt.shouldReloadOnResume(this);
    }

    @Override
    public FragmentActivity getActivity2() {
        return this;
    }

    @Override
    public void setLoading(boolean loading) {
        interstitialOnStart = loading;
    }

    @Override
    public void runAction(Function0<Unit> action) {
        AdsScreen.DefaultImpls.runAction(this, action);
    }

    @Override
    public void onActionExecuted() {
        AdsScreen.DefaultImpls.onActionExecuted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        AdManager.getInstance().getInterLoadManager().onScreenResumed(this.getScreen());
    }

    @Override
    public boolean isScreenActive() {
        return AdsScreen.DefaultImpls.isScreenActive(this);
    }

    @Override
    public void startActivity(Intent intent) {
        // Checked before super.startActivity, so the poll happens even if the launch then throws.
        if (isInterstitialOnStart()) {
            AdsExtensionKt.getNativeBanner2(AdManager.getInstance()).pollNextAd();
        }
        super.startActivity(intent);
        DebugLog.log("BaseAdsActivity", "startActivity: " + (intent != null
                ? (intent.getComponent() != null
                ? intent.getComponent().getPackageName() : null) : null));
        // Compares the target component's package with this app's. A null intent never shows the
        // reward ad, but an intent without a component yields a null package, which differs from
        // the app's and does show it. The ad is requested only after the launch call returns.
        if (intent != null && !Intrinsics.areEqual(intent.getComponent() != null
                ? intent.getComponent().getPackageName() : null, getPackageName())) {
            AdManager.getInstance().getRewardAd().showAd();
        }

    }

    @Override
    public Resources getResources() {
        Resources resource = super.getResources();
        Locale locale = this.locale;
        if (locale == null) {
            return resource;
        }

        // Only the first locale is compared. When it differs, the shared Resources object is
        // updated in place, so the next call finds a match and skips the update. An empty locale
        // list is returned untouched.
        if (!resource.getConfiguration().getLocales().isEmpty()) {
            if (!Intrinsics.areEqual(resource.getConfiguration().getLocales().get(0), locale)) {
                DisplayMetrics dm = resource.getDisplayMetrics();
                Configuration config = resource.getConfiguration();
                config.setLocale(locale);
                resource.updateConfiguration(config, dm);
            }
            return resource;
        }

        return resource;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }

}
