/*
 * Shows a grid of wallpapers for one category and sends a tap on a wallpaper to the lock settings
 * screen, sometimes after an interstitial ad. The category comes from the arguments. The wallpaper
 * groups come from an activity-scoped editor view model, and this fragment's own view model turns
 * them into the item list the adapter shows. onCreate builds the adapter and its click handler.
 * onCreateView inflates the binding. onViewCreated wires the grid, the observers and the insets,
 * and it must run before any ad or empty-state update touches the views. A native ad is shown
 * under the list only while items exist.
 */
package app.lockscreen2;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.eventlog.EventSender;

import app.wallpaper.util.AppUtil;
import app.wallpaper.util.BoolRes;
import app.wallpaper.util.IdRes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.wallpaper.view.WallpaperAdapter;

import ads.screen.AdConfigs;

import app.config.AdManager;
import app.config.AppConfig;

import app.ui.binding.PreviewListBinding;

import app.wallpaper.model.LoadState;
import app.wallpaper.model.WallpaperCategory;
import app.wallpaper.model.WallpaperItem;

import ads.style.AdProvider;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import ads.interstitial.AdsManager;

import app.navigation.Navigator;

import wallpaper.viewmodel.AllWallpaperViewModel;
import wallpaper.viewmodel.WallpaperViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AllWallpapersFragment extends Fragment implements EventSender {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private PreviewListBinding binding;
    /**
     * Built in onCreate rather than with the view, so it outlives view recreation and is already
     * set when onViewCreated attaches it.
     */
    private WallpaperAdapter adapter;

    /**
     * Created on first use from this fragment; holds the item list for the current category.
     */
    private final Lazy wallpaperViewModel;
    /**
     * Created on first use from the host activity via requireActivity, so it is shared across
     * screens and throws if first read while detached.
     */
    private final Lazy editorViewModel;

    /**
     * Number of grid columns: 3 on tablets, 2 otherwise; it also sets which position the span
     * lookup widens.
     */
    private int spanCount;

    private final Lazy interstitialAds;

    /**
     * Time in epoch milliseconds of the last interstitial attempt; only the ad path updates it, so
     * direct runs never block later taps.
     */
    private long lastInterstitialTime = 0L;

    /**
     * Set in onViewCreated; loadNativeAd throws if it runs before that.
     */
    private FrameLayout nativeAdsView;

    public AllWallpapersFragment() {
        this.wallpaperViewModel = LazyKt.lazy(() -> AllWallpaperViewModel.Factory.create(this));
        this.editorViewModel = LazyKt.lazy(() -> WallpaperViewModel.Companion.create(requireActivity()));
        this.spanCount = 2;
        this.interstitialAds = LazyKt.lazy(() -> AdManager.getInstance().getDefaultLoadInter());
    }

    // Runs the action directly, or after an interstitial; taps within 500 ms of the last one are ignored.
    private final void showInterstitialThen(Function0<Unit> action) {
        // Example: an ad shown at 1000 ms means a tap at 1300 ms (300 ms later) does nothing,
        // while a tap at 1600 ms goes through.
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastInterstitialTime >= 500) {
            Context context = getContext();
            // The action runs directly only when a context exists and either enable_inter_theme is
            // off or isFeatureEnabled is true. A null context falls through to the ad path.
            if (context != null && (!AppConfig.getInstance().getBoolean("enable_inter_theme") || AppUtil.INSTANCE.isFeatureEnabled(context))) {
                action.invoke();
                return;
            }

            // The time is recorded before the activity check, so a tap is throttled even when the
            // ad cannot be shown.
            this.lastInterstitialTime = currentTime;

            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // The action is deferred to the ad's completion callback, so navigation waits for the
            // interstitial flow.
            getInterstitialAds().showInter(activity,
                    "enable_inter_theme",
                    () -> action.invoke());
        }
    }

    private final String getCategory() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String category = arguments.getString("extra_category");
            if (category != null) {
                return category;
            }
        }

        // Used when there are no arguments or no extra_category string.
        return "feature";
    }

    private final AdsManager getInterstitialAds() {
        Object value = this.interstitialAds.getValue();
        // Throws if the lazy initializer produced null.
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (AdsManager) value;
    }

    private final AllWallpaperViewModel getWallpaperViewModel() {
        return (AllWallpaperViewModel) this.wallpaperViewModel.getValue();
    }

    private final WallpaperViewModel getEditorViewModel() {
        return (WallpaperViewModel) this.editorViewModel.getValue();
    }

    private final void loadInterstitial() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Uses the same condition that makes showInterstitialThen take the ad path, so an ad is
        // preloaded only when one may be shown.
        if (AppConfig.getInstance().getBoolean("enable_inter_theme") && !AppUtil.INSTANCE.isFeatureEnabled(context)) {
            getInterstitialAds().loadInterIfAllowed(null);
        }
    }

    private final void loadNativeAd() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean nativeEnabled = AppConfig.getInstance().getBoolean("enable_native_all_theme");

        FrameLayout adView;
        // The native ad is shown when enable_native_all_theme is on and isFeatureEnabled is false;
        // in every other case the container is hidden.
        if (nativeEnabled && !AppUtil.INSTANCE.isFeatureEnabled(activity)) {
            AdProvider adProvider = AdManager.getInstance().getAdProvider();
            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            adView = this.nativeAdsView;
            if (adView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nativeAdsView");
                adView = null;
            }
            // Tags the container with "all_wallpapers", the event name, before handing it to the
            // ad provider.
            adView.setTag(getEventName());
            adProvider.showNativeAd(activity, lifecycleOwner, adView,
                    AdConfigs.INSTANCE.getMediumConfig());
        } else {
            adView = this.nativeAdsView;
            if (adView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nativeAdsView");
                adView = null;
            }

            // 8 is View.GONE, so the hidden container takes no layout space.
            adView.setVisibility(8);
        }
    }

    private final void refreshCategoryList() {
        // Reads the current groups snapshot without observing; the value is null until groups have
        // loaded, and then nothing happens.
        List list = (List) getEditorViewModel().getGroupsLive().getValue();
        if (list != null) {
            // Re-feeds the same groups under the current category, so the items observer fires
            // again with a rebuilt list.
            getWallpaperViewModel().setWallpaperItems(getCategory(), list);
        }
    }

    private final void applyWindowInsets() {
        PreviewListBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        ViewCompat.setOnApplyWindowInsetsListener(currentBinding.getRoot(), (v, windowInsets) -> {
            Intrinsics.checkNotNullParameter(v, "<unused var>");
            Intrinsics.checkNotNullParameter(windowInsets, "windowInsets");
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
            PreviewListBinding rootBinding = this.binding;
            if (rootBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                rootBinding = null;
            }
            // Applies the system bar insets to the left, top and right. Bottom padding is forced
            // to 0, so the list can draw behind a bottom bar.
            rootBinding.getRoot().setPadding(insets.left, insets.top, insets.right, 0);
            // Returning CONSUMED stops child views from receiving these insets again.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    // Shows the empty view when there are no wallpapers, otherwise the list and the native ad.
    private final void updateEmptyState(boolean isEmpty) {
        PreviewListBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        if (isEmpty) {
            currentBinding.contentLayout.setVisibility(8);
            // 0 is View.VISIBLE and 8 is View.GONE.
            currentBinding.emptyView.setVisibility(0);
            currentBinding.adsContainer.setVisibility(8);
        } else {
            currentBinding.contentLayout.setVisibility(0);
            currentBinding.emptyView.setVisibility(8);
            currentBinding.adsContainer.setVisibility(0);
            // Requires nativeAdsView, so this must not run before onViewCreated has assigned it.
            loadNativeAd();
        }
    }

    @Override
    public String getEventName() {
        return "all_wallpapers";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment creation, not per view creation.
        sendEvent();
        this.loadInterstitial();
        // Computed before the adapter is built because the adapter receives the column count.
        this.spanCount = this.getResources().getBoolean(BoolRes.tablet) ? 3 : 2;
        this.adapter = new WallpaperAdapter((Function1<WallpaperItem, Unit>) item -> {
            Intrinsics.checkNotNullParameter(item, "item");
            // Clears earlier selection state so fields from a previous wallpaper type do not carry
            // over.
            getEditorViewModel().resetWallpaperState();
            String type = item.getCategory();
            // The category string picks the selection: "emoji" passes the emojis, "colors" passes
            // only colour data, and any other category passes the item name.
            if (Intrinsics.areEqual(type, "emoji")) {
                getEditorViewModel().selectEmojiWallpaper(item.getEmojis(), item.getColorCode(), item.getAlpha(), item.getTint());
            } else if (Intrinsics.areEqual(type, "colors")) {
                getEditorViewModel().selectColorWallpaperItem(item.getColorCode(), item.getAlpha(), item.getTint());
            } else {
                getEditorViewModel().selectWallpaperItem(item.getName(), item.getColorCode(), item.getTint());
            }

            // Selection is stored first, so LockSettingsFragment sees it whether navigation runs
            // at once or after the ad.
            showInterstitialThen(() -> {
                Navigator.navigateTo$default(this, LockSettingsFragment.class, 0, null, true, 6, null);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }, this, this.spanCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates with the fragment's own inflater rather than the passed one, with no parent
        // attached.
        PreviewListBinding inflated = PreviewListBinding.inflate(this.getLayoutInflater());
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }

        ConstraintLayout root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return (View) root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so a value set on another screen does not persist on return here.
        this.getEditorViewModel().getLocationAllowed().setValue(Boolean.FALSE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Only registers a listener; it reads binding, which onCreateView has already set.
        this.applyWindowInsets();
        // Assigned before the observers, because the items observer can reach loadNativeAd through
        // updateEmptyState.
        this.nativeAdsView = (FrameLayout) view.findViewById(IdRes.nativeAdsView);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(IdRes.wallpaperList);
        Context context = this.getContext();
        if (context == null) {
            // Without a context the grid, observers and click listeners are never set up.
            return;
        }
        PreviewListBinding headerBinding = this.binding;
        if (headerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            headerBinding = null;
        }

        headerBinding.headerCard.setOnClickListener(v -> Navigator.navigateBack(this));

        final TextView categoryTitle = (TextView) view.findViewById(IdRes.categoryTitle);
        final GridLayoutManager glm = new GridLayoutManager(context, this.spanCount);
        // The item at index spanCount fills the whole row until the adapter shows all items.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == AllWallpapersFragment.this.spanCount) {
                    WallpaperAdapter currentAdapter = AllWallpapersFragment.this.adapter;
                    if (currentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        currentAdapter = null;
                    }

                    if (!currentAdapter.getAllItemsShown()) {
                        return AllWallpapersFragment.this.spanCount;
                    }
                }

                // Every other position takes one column. For example, with spanCount 3 a normal
                // row holds three items.
                return 1;
            }
        });
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) glm);
        WallpaperAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            currentAdapter = null;
        }

        recyclerView.setAdapter((RecyclerView.Adapter) currentAdapter);

        Function1<List, Unit> onGroupsChanged = list -> {
            Iterator iterator = list.iterator();
            WallpaperCategory selected = null;
            while (iterator.hasNext()) {
                WallpaperCategory category = (WallpaperCategory) iterator.next();
                // Picks the first group whose category key matches the argument. With no match,
                // the title becomes an empty string.
                if (Intrinsics.areEqual(category.getCategory(), getCategory())) {
                    selected = category;
                    break;
                }
            }

            String title;
            if (selected == null || (title = selected.getName()) == null) {
                title = "";
            }
            categoryTitle.setText(title);
            // The full group list is passed along with the category key; the view model produces
            // the items from both.
            getWallpaperViewModel().setWallpaperItems(getCategory(), list);
            return Unit.INSTANCE;
        };
        this.getEditorViewModel().getGroupsLive().observe(this.getViewLifecycleOwner(), new LiveDataObserver(onGroupsChanged));
        // Opened from the Home tab the groups are not loaded yet; a loaded list is kept.
        this.getEditorViewModel().loadWallpaperGroups();

        Function1<LoadState, Unit> onUiStateChanged = state -> {
            // Leaves the screen once loading has finished with a premium state; a premium state
            // that is still loading is ignored.
            if (state.isPremium() && !state.isLoading()) {
                Navigator.navigateBack(this);
            }
            return Unit.INSTANCE;
        };
        this.getEditorViewModel().getUiStateLive().observe(this.getViewLifecycleOwner(), new LiveDataObserver(onUiStateChanged));

        Function1<List, Unit> onItemsChanged = list -> {
            WallpaperAdapter itemsAdapter = this.adapter;
            if (itemsAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                itemsAdapter = null;
            }

            itemsAdapter.setItems(list);
            // Each new list also re-runs the empty-state switch, which reloads the native ad when
            // the list is non-empty.
            this.updateEmptyState(list.isEmpty());
            return Unit.INSTANCE;
        };
        this.getWallpaperViewModel().getItems().observe(this.getViewLifecycleOwner(), new LiveDataObserver(onItemsChanged));

        PreviewListBinding previewBinding = this.binding;
        if (previewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            previewBinding = null;
        }

        // Tapping the preview card rebuilds the items from the groups already loaded, without
        // fetching them again.
        previewBinding.previewCard.setOnClickListener(v -> refreshCategoryList());
    }
}
