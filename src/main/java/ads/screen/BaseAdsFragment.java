/*
 * Base fragment that plays the same AdsScreen role as BaseAdsActivity, forwarding most calls to
 * AdsScreen.DefaultImpls and keeping the last shown time and loading flag. On first creation it
 * may preload an interstitial, tracks the screen together with the host activity's screen name,
 * and only then calls initAds. navigate sends an interstitial-then-replace flow through runAction,
 * and the fragment swap happens in the callback handed to AdTypeMapper.showInterstitialAd.
 * startActivity shows the reward ad for launches outside the app.
 */
package ads.screen;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.config.AdManager;
import app.config.DebugLog;
import app.ads.common.AdsExtensionKt;
import app.resource.ids.LayoutIds;

import ads.placement.AdPlacement;
import ads.style.AdStyle;
import ads.screen2.AdTypeMapper;
import ads.screen2.AdAnalytics;
import ads.manager.InterLoadManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAdsFragment extends Fragment implements AdsScreen {
    /**
     * Set by setLoading; while true, navigateToFragment polls the next native banner ad before
     * replacing.
     */
    private boolean interstitialOnStart;

    private boolean interstitialPending;
    private long lastLoadTime;

    // Each set bit of the mask replaces the matching argument with its default value.
    public static void navigateDefaults(BaseAdsFragment fragment, Class fragmentClass, Bundle args, String tag, boolean showInterstitial, int defaultsMask, Object superCallMarker) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigate");
        }
        // Example: mask 14 (2, 4 and 8) sends null args, a null tag and showInterstitial false.
        // Bit 1 is not checked, so the fragment class is always passed as given.
        fragment.navigate(fragmentClass,
                (defaultsMask & 2) != 0 ? null : args,
                (defaultsMask & 4) != 0 ? null : tag,
                (defaultsMask & 8) != 0 ? false : showInterstitial);
    }

    public final void navigate(
        Class<? extends Fragment> fragmentClass,
        Bundle args,
        String tag,
        boolean showInterstitial) {
      // The whole interstitial-then-navigate flow goes through runAction, so AdsScreen decides
      // when, or whether, it runs.
      runAction(
          () -> showInterstitialThenNavigate(this, showInterstitial, fragmentClass, args, tag));
    }

    private static Unit showInterstitialThenNavigate(BaseAdsFragment fragment, boolean showInterstitial, Class fragmentClass, Bundle args, String tag) {
        InterLoadManager interLoadManager = AdManager.getInstance().getInterLoadManager();
        FragmentActivity activity = fragment.getActivity();
        String screen = fragment.getScreen();
        // The replace runs only when showInterstitialAd invokes the callback; even with
        // showInterstitial false, navigation is routed through that call.
        AdTypeMapper.showInterstitialAd(interLoadManager, activity, screen, fragment.getPlacementName(), showInterstitial, () -> {
            navigateToFragment(fragment, fragmentClass, args, tag);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    private static final void navigateToFragment(BaseAdsFragment fragment, Class fragmentClass, Bundle args, String tag) {
        if (fragment.isInterstitialOnStart()) {
            AdsExtensionKt.getNativeBanner2(AdManager.getInstance()).pollNextAd();
        }

        // Replaces the content of LayoutIds.layoutId in the parent manager and records the change
        // on the back stack under the same tag, so back returns to this fragment; a null tag gives
        // an unnamed entry.
        fragment.getParentFragmentManager().beginTransaction().replace(LayoutIds.layoutId, fragmentClass, args, tag).addToBackStack(tag).commit();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Uses the view's lifecycle, which exists only between onCreateView and onDestroyView;
        // calling this outside that window throws.
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        return viewLifecycleOwner;
    }

    @Override
    public void showAds(
            FrameLayout container,
            AdFormat type,
            AdPlacement placement,
            AdStyle style,
            List<? extends View> reloadViews) {
        AdsScreen.DefaultImpls.showAds(this, container, type, placement, style, reloadViews);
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
        this.lastLoadTime = time;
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
        return AdsScreenDefaultsKt.shouldReloadOnResume(this);
    }

    protected boolean isInterstitialPending() {
        return interstitialPending;
    }

    @Override
    public FragmentActivity getActivity2() {
        // Null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void setLoading(boolean loading) {
        this.interstitialOnStart = loading;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when restored from saved state, so preload, tracking and initAds run once per
        // fresh fragment.
        if (savedInstanceState == null) {
            if (isInterstitialAllowed() && AdTypeMapper.matchesType(getPlacementName(), getScreen())) {
                if (isSplashAdEnabled())
                    AdManager.getInstance().getInterLoadManager().loadSplashInter(null);
                else
                    AdManager.getInstance().getInterLoadManager().loadInter(null);
            }

            String screen = getScreen();
            FragmentActivity activity = getActivity();
            // The parent screen name comes from the host only when it is a BaseAdsActivity with a
            // non-null screen; otherwise an empty string is tracked.
            BaseAdsActivity baseActivity = activity instanceof BaseAdsActivity ? (BaseAdsActivity) activity : null;
            String parentScreen;
            if (baseActivity == null || (parentScreen = baseActivity.getScreen()) == null) {
                parentScreen = "";
            }
            // Unlike the activity, tracking happens before initAds here.
            AdAnalytics.INSTANCE.trackScreen(screen, parentScreen);
            initAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().getInterLoadManager().onScreenResumed(getScreen());

    }

    @Override
    public boolean isScreenActive() {
        return AdsScreen.DefaultImpls.isScreenActive(this);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.startActivity(intent, options);
        DebugLog.log("BaseAdsFragment", "startActivity: " + (intent.getComponent() != null
                ? intent.getComponent().getPackageName() : null));
        // This app's package comes from getContext. While detached, the comparison is against
        // null: any intent with a component shows the reward ad, and one without a component does
        // not.
        if (!Intrinsics.areEqual(intent.getComponent() != null ? intent.getComponent().getPackageName() : null, this.getContext() != null ? this.getContext().getPackageName() : null)) {
            AdManager.getInstance().getRewardAd().showAd();
        }

    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        // Returns the host activity unless isInterstitialPending is true, so by default view
        // models are shared with the activity; requireActivity throws if the fragment is detached.
        return isInterstitialPending() ? this : requireActivity();
    }

    public void onActionExecutedPlaceholderGuard() {
    }

    /**
     * The companion holds no members; its marker constructor only delegates to the private one.
     */
    public static final BaseAdsFragment.Companion Companion = new BaseAdsFragment.Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
