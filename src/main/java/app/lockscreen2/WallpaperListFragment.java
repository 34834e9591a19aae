/*
 * Shows a list of wallpaper groups and turns taps on it into a wallpaper choice in a
 * WallpaperViewModel taken from the host activity, followed by navigation. onCreateView inflates
 * the layout and builds the adapter over the items list, and onViewCreated then fetches the view
 * model, observes its groups and load state and asks it to load groups, so the adapter exists
 * before any groups arrive. Taps on colors, emojis and list items record a choice and move to
 * LockSettingsFragment through runWithInterstitial, which may show an interstitial first. Photo
 * picks return through an activity result launcher, and a bottom banner depends on a remote config
 * value and on purchase state.
 */
package app.lockscreen2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.os.BundleKt;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.interstitial.AdsManager;
import ads.screen.AdFormat;
import ads.screen.AdsLoadCallback;
import ads.screen.AdsScreen;
import ads.screen.BaseAdsFragment;

import app.billing.BillingManager;
import app.config.AdManager;
import app.config.AppConfig;
import app.extensions.ExtensionsKt;
import app.navigation.Navigator;
import app.ui.binding.CategoryGridBinding;
import app.wallpaper.model.LoadState;
import app.wallpaper.model.WallpaperCategory;
import app.wallpaper.model.WallpaperItem;
import app.wallpaper.model.ContentType2;
import app.wallpaper.util.AppUtil;
import app.wallpaper.util.IdRes;

import com.norravo.wallpaper.view.CategoryClickListener;
import com.norravo.wallpaper.view.WallpaperListAdapter;
import com.norravo.wallpaper.view.WallpaperListCallback;
import com.appsgenz.photopicker.PhotoSelectActivity;

import wallpaper.viewmodel.WallpaperViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Function;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receives taps from the adapter through the WallpaperListCallback and CategoryClickListener
 * methods, since it passes itself to the adapter as both listeners.
 */
public final class WallpaperListFragment extends BaseAdsFragment implements WallpaperListCallback, CategoryClickListener {

    public static final Companion Companion = new Companion(null);
    /**
     * Refilled in place by onGroupsChanged and never reassigned, so this field stays the same list
     * object that bindViews handed to the adapter.
     */
    private final ArrayList<WallpaperCategory> items = new ArrayList<>();
    private CategoryGridBinding binding;
    private WallpaperListAdapter adapter;
    /**
     * The ads manager is fetched on first use through getAdsManager, which first happens in
     * preloadInterstitial during onCreateView.
     */
    private final Lazy adsManagerLazy = LazyKt.lazy(new Function0() { @Override public final Object invoke() { return WallpaperListFragment.createAdsManager(); } });
    /**
     * Final and assigned in the constructor, because an activity result launcher must be
     * registered before the fragment is created and cannot be registered later in its lifecycle.
     */
    private final ActivityResultLauncher<Intent> photoPickerLauncher;
    private WallpaperViewModel viewModel;
     /**
      * bannerAdsType is read in onViewCreated before updateBannerAds switches on it; bannerAds is
      * the container found in bindViews.
      */
     private FrameLayout bannerAds;private int bannerAdsType;

    public WallpaperListFragment() {
        // PhotoPickedCallback forwards every result, whatever its code, to handlePhotoPicked,
        // which does the filtering.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new StartActivityForResult(), new PhotoPickedCallback());
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.photoPickerLauncher = launcher;
    }

    /**
     * Bridges the launcher's untyped callback to handlePhotoPicked on the enclosing fragment, and
     * compares equal to any other callback adapter whose delegate compares equal.
     */
    private final class PhotoPickedCallback implements ActivityResultCallback, FunctionAdapter {
        @Override // androidx.activity.result.ActivityResultCallback
        public final void onActivityResult(Object p0) {
            // The cast holds because the StartActivityForResult contract delivers ActivityResult
            // objects.
            handleActivityResult((ActivityResult) p0);
        }

        @Override
        public final Function<?> getFunctionDelegate() {
            // Builds a new reference object naming handlePhotoPicked on each call; equals and
            // hashCode both go through it.
            return new FunctionReferenceImpl(1, WallpaperListFragment.this, WallpaperListFragment.class, "handlePhotoPicked", "handlePhotoPicked(Landroidx/activity/result/ActivityResult;)V", 0);
        }

        public final void handleActivityResult(ActivityResult result) {
            Intrinsics.checkNotNullParameter(result, "p0");
            WallpaperListFragment.this.handlePhotoPicked(result);
        }

        @Override
        public final boolean equals(Object other) {
            if (!(other instanceof ActivityResultCallback) || !(other instanceof FunctionAdapter)) return false;
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }

        @Override
        public final int hashCode() {
            return getFunctionDelegate().hashCode();
        }
    }

    @Override
    public String getEventName() {
        // Used as the screen name for the screen event, the ads manager and the adapter, and as
        // the screen for sendEventWithValue calls.
        return "add_lockscreen_scr";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment returns the root itself and the framework
        // attaches it.
        this.binding = CategoryGridBinding.inflate(inflater, container, false);
        CategoryGridBinding categoryGridBinding = this.binding;
        CategoryGridBinding boundBinding = null;
        if (categoryGridBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            categoryGridBinding = null;
        }
        // Runs before onViewCreated, so the adapter is in place before observeViewModel can
        // deliver any groups.
        bindViews(categoryGridBinding.getRoot());
        // Called here rather than later so an interstitial may already be loaded by the first tap.
        preloadInterstitial();

        CategoryGridBinding categoryGridBinding2 = this.binding;
        if (categoryGridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            boundBinding = categoryGridBinding2;
        }
        ConstraintLayout root = boundBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        // Assumes viewModel was set by observeViewModel in onViewCreated; if the activity was null
        // there, the field is still null and this throws. The flag is cleared on every resume, not
        // only the first.
        wallpaperViewModel.getLocationAllowed().setValue(false);
        // Repeated on each resume, so the ads manager reports this screen again after returning
        // from another screen.
        getAdsManager().setScreenName(getEventName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupInsets();
        Context ctx = getContext();
        if (ctx != null) {
            ExtensionsKt.logScreenEvent(ctx, getEventName());
        }

        observeViewModel();
        // A missing key gives 0, which updateBannerAds treats as hiding the banner.
        bannerAdsType = (int) AppConfig.getInstance().getLong("bottom_wallpaper_list_ads_type", 0L);

        // With a lifetime purchase updateBannerAds is skipped, so the container keeps whatever
        // visibility the layout gives it.
        if (!BillingManager.getInstance().hasLifetimePurchase()) {
            updateBannerAds();
        }
    }

    private final void setupInsets() {
        CategoryGridBinding categoryGridBinding = this.binding;
        if (categoryGridBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            categoryGridBinding = null;
        }
        ViewCompat.setOnApplyWindowInsetsListener(categoryGridBinding.getRoot(), new OnApplyWindowInsetsListener() { @Override public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) { return WallpaperListFragment.applyInsets(view, windowInsetsCompat); } });
    }

    // Pads the root's top edge by the system bar inset.
    private static final WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Intrinsics.checkNotNullExpressionValue(systemBars, "getInsets(...)");
            // Top padding is replaced, not added, so repeated inset dispatches don't pile up; for
            // example a top inset of 63 px always leaves a top padding of 63 px, while left, right
            // and bottom keep their current values.
            view.setPadding(view.getPaddingLeft(), systemBars.top, view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }

    @SuppressLint("NotifyDataSetChanged")
    private final void observeViewModel() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The view model comes from the activity, not the fragment, so its state is shared
            // with the other screens of that activity.
            WallpaperViewModel sharedViewModel = WallpaperViewModel.FACTORY.get(activity);
            this.viewModel = sharedViewModel;
            if (sharedViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                sharedViewModel = null;
            }
            // Observers are tied to the view lifecycle owner, so they stop when the view is
            // destroyed and are added again on the next onViewCreated.
            sharedViewModel.getGroupsLive().observe(getViewLifecycleOwner(), new LiveDataObserver(new Function1() { @Override public final Object invoke(Object obj) { return WallpaperListFragment.onGroupsChanged(WallpaperListFragment.this, (List) obj); } }));
            WallpaperViewModel wallpaperViewModel = this.viewModel;
            if (wallpaperViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                wallpaperViewModel = null;
            }
            // The activity captured here is the one read when observing started, and is checked
            // for finishing or destroyed before each use.
            wallpaperViewModel.getUiStateLive().observe(getViewLifecycleOwner(), new LiveDataObserver(new Function1() { @Override public final Object invoke(Object obj) { return WallpaperListFragment.onUiStateChanged(activity, WallpaperListFragment.this, (LoadState) obj); } }));

            WallpaperViewModel wallpaperViewModel2 = this.viewModel;
            if (wallpaperViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                wallpaperViewModel2 = null;
            }
            // Loading is requested only after both observers are attached, so the resulting group
            // list and load state reach this fragment.
            wallpaperViewModel2.loadWallpaperGroups();
        }
    }

    private static final Unit onGroupsChanged(WallpaperListFragment fragment, List cates) {
        // Clearing first means an empty list from the view model empties the screen instead of
        // keeping old groups.
        fragment.items.clear();
        fragment.items.addAll(cates);
        WallpaperListAdapter wallpaperListAdapter = fragment.adapter;
        if (wallpaperListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            wallpaperListAdapter = null;
        }
        // A full refresh is used because the whole list may have changed.
        wallpaperListAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    private static final Unit onUiStateChanged(FragmentActivity activity, WallpaperListFragment fragment, LoadState it) {
        // Acts only on a loaded state; for example loaded with ready finishes the activity, loaded
        // and not ready with an error stays here, and loaded, not ready and error-free navigates
        // back.
        if (it.isLoaded()) {
            // Skips finishing or navigating when the activity is already closing, since a late
            // state change could arrive after that.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                WallpaperViewModel wallpaperViewModel = fragment.viewModel;
                if (wallpaperViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    wallpaperViewModel = null;
                }
                if (wallpaperViewModel.isReady()) {
                    activity.finish();
                } else {
                    if (it.hasError()) {
                        return Unit.INSTANCE;
                    }
                    Navigator.navigateBack(fragment);
                }
            }
        }
        return Unit.INSTANCE;
    }

    private final void bindViews(View view) {

        // Not null-checked; updateBannerAds calls into this container, so the layout must have the
        // banner_ads view.
        this.bannerAds = (FrameLayout) view.findViewById(IdRes.banner_ads);

        View findViewById = view.findViewById(IdRes.recycler_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        RecyclerView categoryRecyclerView = (RecyclerView) findViewById;
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        // The adapter gets the shared items list and this fragment as its listeners, so group
        // updates and taps both go through this class.
        WallpaperListAdapter wallpaperListAdapter = new WallpaperListAdapter(requireActivity, getEventName(),this, this.items, this, this);
        this.adapter = wallpaperListAdapter;
        categoryRecyclerView.setAdapter(wallpaperListAdapter);
        CategoryGridBinding categoryGridBinding = this.binding;
        if (categoryGridBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            categoryGridBinding = null;
        }
        // The card tap uses the same ready check as onUiStateChanged, finishing the activity or
        // navigating back.
        categoryGridBinding.cardView.setOnClickListener(new View.OnClickListener() { @Override public final void onClick(View view2) { WallpaperListFragment.onCardClicked(WallpaperListFragment.this, view2); } });
    }

    private static final void onCardClicked(WallpaperListFragment fragment, View it) {
        WallpaperViewModel wallpaperViewModel = fragment.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        // When ready but detached from an activity, nothing happens and no navigation occurs.
        if (wallpaperViewModel.isReady()) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
            return;
        }
        Navigator.navigateBack(fragment);
    }

    private static final AdsManager createAdsManager() {
        return AdManager.getInstance().getDefaultLoadInter();
    }

    private final AdsManager getAdsManager() {
        Object value = this.adsManagerLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (AdsManager) value;
    }

    private final void preloadInterstitial() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Preloads only in the same case where runWithInterstitial would show an ad: the config
        // flag is on and isFeatureEnabled is false.
        if (AppConfig.getInstance().getBoolean("enable_inter_theme")) {
            if (AppUtil.instance.isFeatureEnabled(context)) {
                return;
            }
            getAdsManager().loadInterIfAllowed(null);
        }
    }

    private final void runWithInterstitial(final Function0<Unit> action) {
        // Compared with the time last recorded by setLastShownTime; for example a last time of
        // 1000 and a tap at 1300 gives 300 ms, so the tap is dropped.
        long now = System.currentTimeMillis();
        // Ignore taps within 500 ms of the last interstitial.
        if (now - getLastShownTime() < 500) return;
        Context c = getContext();

        // Runs the action directly when the config flag is off or isFeatureEnabled is true; the
        // time is not recorded then, so direct actions never start the 500 ms window.
        if (c != null && (!AppConfig.getInstance().getBoolean("enable_inter_theme") || AppUtil.instance.isFeatureEnabled(c))) {
            action.invoke();
            return;
        }

        // Recorded before showing the ad, so a second tap while the ad is opening is dropped by
        // the check above.
        setLastShownTime(now);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The action runs only from the ad callback's onComplete; if the activity is null,
            // neither the ad nor the action runs.
            getAdsManager().showInter(activity, "enable_inter_theme", new AdsLoadCallback() { @Override public final void onComplete() { WallpaperListFragment.runPendingAction(action); } });
        }
    }

    private static final void runPendingAction(Function0 action) {
        action.invoke();
    }

    private final void openSelectedScreen() {
        runWithInterstitial(new Function0() { @Override public final Object invoke() { return WallpaperListFragment.openLockSettings(WallpaperListFragment.this); } });
    }

    private static final Unit openLockSettings(WallpaperListFragment fragment) {
        WallpaperViewModel wallpaperViewModel = fragment.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        // Called after the tap handler has already recorded its choice, right before navigating.
        wallpaperViewModel.resetWallpaperState();
        Navigator.navigateWithDefaults(fragment, LockSettingsFragment.class, 0, null, true, 6, null);
        return Unit.INSTANCE;
    }

    private static final Unit openCategory(WallpaperListFragment fragment, String category) {
        // The category is passed under the extra_category key for AllWallpapersFragment to read.
        Navigator.navigateWithDefaults(fragment, AllWallpapersFragment.class, 0, BundleKt.bundleOf(TuplesKt.to("extra_category", category)), true, 2, null);
        return Unit.INSTANCE;
    }

    @Override
    public void onCategorySelected(String wallpaperName) {
        // Only logs the click; navigation for a category happens in onCategorySelected2.
        sendEventWithValue("click", "btn_"+wallpaperName);
    }

    @Override
    public void onCategorySelected2(String category) {
        Intrinsics.checkNotNullParameter(category, "category");
        String key = "btn_see_all_"+category;
        sendEventWithValue("click", key);
        // The event is sent right away, even when the navigation is later dropped by the 500 ms
        // check.
        runWithInterstitial(new Function0() { @Override public final Object invoke() { return WallpaperListFragment.openCategory(WallpaperListFragment.this, category); } });
    }

    @Override
    public void onColorsSelected() {
        sendEventWithValue("open", "btn_color");
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        // The random color is chosen before the interstitial, so the choice is already in the view
        // model when openLockSettings runs.
        wallpaperViewModel.selectRandomColorWallpaper();
        WallpaperViewModel wallpaperViewModel2 = this.viewModel;
        if (wallpaperViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel2 = null;
        }
        wallpaperViewModel2.setWallpaperType(ContentType2.COLOR);
        openSelectedScreen();
    }

    @Override
    public void onImageSelected() {
        sendEventWithValue("open", "btn_photo");
        try {
            // Opens the photo picker screen; the result comes back through PhotoPickedCallback to
            // handlePhotoPicked.
            Intent intent = new Intent(getContext(), PhotoSelectActivity.class);
            this.photoPickerLauncher.launch(intent);
        } catch (Exception e) {
            // Any failure to launch, not only a missing activity, shows this short toast (duration
            // 0 is Toast.LENGTH_SHORT) and leaves the screen unchanged.
            Toast.makeText(getContext(), "Activity not found!", 0).show();
        }
    }

    private final void handlePhotoPicked(ActivityResult result) {
        Intent data;
        Uri uri;
        // Stops unless the result code is -1 (Activity.RESULT_OK) and both the result intent and
        // its data URI are present; a cancelled pick or an intent with no URI does nothing.
        if (result.getResultCode() != -1 || (data = result.getData()) == null || (uri = data.getData()) == null) {
            return;
        }
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        // Both wallpaper and UI state are reset before the new path is chosen, so nothing from an
        // earlier choice carries over.
        wallpaperViewModel.resetWallpaperState();
        WallpaperViewModel wallpaperViewModel2 = this.viewModel;
        if (wallpaperViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel2 = null;
        }
        wallpaperViewModel2.resetUiState();
        WallpaperViewModel wallpaperViewModel3 = this.viewModel;
        if (wallpaperViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel3 = null;
        }
        wallpaperViewModel3.selectWallpaperFromPath(uri, true);
        // Unlike the other choices, a picked photo navigates directly without runWithInterstitial.
        navigateDefaults(this, LockSettingsFragment.class, null, null, false, 14, null);
    }

    @Override
    public void onEmojiSelected() {
        sendEventWithValue("open", "btn_emoji");
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        // Same order as onColorsSelected: pick a random emoji wallpaper, set the type, then go
        // through openSelectedScreen.
        wallpaperViewModel.selectRandomEmojiWallpaper();
        WallpaperViewModel wallpaperViewModel2 = this.viewModel;
        if (wallpaperViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel2 = null;
        }
        wallpaperViewModel2.setWallpaperType(ContentType2.EMOJI);
        openSelectedScreen();
    }

    @Override
    public void onWallpaperSelected(WallpaperItem wallpaper, int wallpaperType) {
        Log.d("WallpaperListFragment", "wallpaperClick: " + wallpaper);

        // A null wallpaper is logged above and then ignored, with no event and no navigation.
        if (wallpaper != null) {
            String type = wallpaper.getCategory();
            WallpaperViewModel wallpaperViewModel = null;
            // The category string picks the branch: emoji and colors have their own handling, and
            // any other value, null included, is treated as a photo.
            if (Intrinsics.areEqual(type, "emoji")) {
                sendEventWithValue("click", "item_emoji");
                WallpaperViewModel wallpaperViewModel2 = this.viewModel;
                if (wallpaperViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                } else {
                    wallpaperViewModel = wallpaperViewModel2;
                }
                wallpaperViewModel.selectEmojiWallpaper(wallpaper.getEmojis(), wallpaper.getColorCode(), wallpaper.getAlpha(), wallpaper.getTint());
            } else if (Intrinsics.areEqual(type, "colors")) {
                sendEventWithValue("open", "item_color");
                WallpaperViewModel wallpaperViewModel3 = this.viewModel;
                if (wallpaperViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                } else {
                    wallpaperViewModel = wallpaperViewModel3;
                }
                wallpaperViewModel.selectColorWallpaperItem(wallpaper.getColorCode(), wallpaper.getAlpha(), wallpaper.getTint());
            } else {
                sendEventWithValue("open", "item_photo");
                WallpaperViewModel wallpaperViewModel4 = this.viewModel;
                if (wallpaperViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    wallpaperViewModel4 = null;
                }
                wallpaperViewModel4.selectWallpaperItem(wallpaper.getName(), wallpaper.getColorCode(), wallpaper.getTint());
            }
            // All three branches end here, so every non-null item goes through runWithInterstitial
            // to LockSettingsFragment.
            openSelectedScreen();
        }

    }

    // 1 = banner, 2 = collapsible banner, anything else hides the container.
    private final void updateBannerAds(){
        switch (bannerAdsType){
            case 1:{
                // Banner type 1 shows a standard banner in the container with the default
                // placement.
                showAds(bannerAds, AdFormat.BANNER, ads.placement.AdPlacement.Default.INSTANCE, null, java.util.Collections.emptyList());
            }break;
            case 2:{
                showAds(bannerAds, AdFormat.BANNER_COLLAPSE, ads.placement.AdPlacement.Default.INSTANCE, null, java.util.Collections.emptyList());
            }break;

            default:{
                // Covers 0, the config default, and every other value besides 1 and 2.
                bannerAds.setVisibility(View.GONE);
            }break;
        }
    }

    /**
     * Has no members; the constructor taking a marker just calls the private one and is how the
     * Companion field gets its instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
