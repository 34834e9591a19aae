/*
 * Shows saved lock-screen items in a swipeable preview pager with tabs, a button that makes the
 * shown item the current lock screen, and entry points to customize, add new items or grant
 * storage permission. Data flows from an activity-scoped WallpaperViewModel: its list LiveData
 * fills the adapter, scrolls to the current item and sets the offscreen page limit, while its
 * visibility LiveData switches between the preview controls and the permission prompt.
 * onCreateView must bind the views before registering observers and loading the ad, because those
 * steps read the bound fields; onViewCreated then adds insets, page styling and spacing. Click
 * handlers prepare view model state before navigating, so the next screen finds the chosen id
 * already set.
 */
package app.lockscreen2;

import app.eventlog.EventSender;

import app.wallpaper.util.AppColors;
import app.wallpaper.util.AppDrawables;
import app.wallpaper.util.AppStrings;
import app.wallpaper.util.AppUtil;
import app.wallpaper.util.DimenIds;
import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import app.extensions.ExtensionsKt;

import app.navigation.Navigator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.os.BundleKt;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.wallpaper.view.PreviewAdapter;
import com.norravo.wallpaper.view.ResourceSpacingDecoration;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ads.screen.AdConfigs;

import ads.style.AdProvider;

import app.config.AdManager;
import app.config.AppConfig;

import app.wallpaper.model.LockScreenItem;
import app.wallpaper.model.WallpaperUtilsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import wallpaper.viewmodel.WallpaperViewModel;

public final class WallpaperPreviewFragment extends Fragment implements EventSender {
    public static final Companion Companion = new Companion(null);

    /**
     * Created in the constructor; its two callbacks receive the lock id of the page whose
     * customize control was tapped.
     */
    private final PreviewAdapter previewAdapter;
    /**
     * Bound to the main looper so the scroll to the current item runs on the UI thread after the
     * list observer has returned.
     */
    private final Handler mainHandler;
    /**
     * Resolves the view model only on first getViewModel call; by then the fragment must be
     * attached, since both the store and the extras call requireActivity.
     */
    private final Lazy viewModelLazy;

    /**
     * These view fields stay null until bindViews runs; every read checks for null and throws
     * UninitializedPropertyAccessException if it is still unset.
     */
    private View setNewButton;
    private View permissionLabel;
    private View permissionMessage;
    private TextViewCustomFont setDefaultButton;
    private TabLayout tabLayout;
    private FrameLayout nativeAdsView;
    private ViewPager2 previewPager;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public WallpaperPreviewFragment() {
        Function0 viewModelFactoryProducer = () -> createViewModelFactory(this);
        // The store comes from the activity, so this fragment and the screens it navigates to can
        // share the same view model instance and its state.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            // Kotlin class of the view model
            Reflection.getOrCreateKotlinClass(WallpaperViewModel.class),
            new ViewModelStoreLambda(this),
            new CreationExtrasLambda(null, this),
            viewModelFactoryProducer
        );
        this.mainHandler = new Handler(Looper.getMainLooper());
        // PreviewAdapter hands back the id as a boxed number, so each lambda casts it to long
        // before forwarding.
        this.previewAdapter = new PreviewAdapter(
            homeId -> onCustomizeHomeClick(this, (long) homeId),
            lockId -> onCustomizeLockClick(this, (long) lockId)
        );
    }

    /**
     * Records the click, stores the id in the shared view model and opens WallpaperHomeFragment
     * with the same id under extra_lock_id.
     */
    private static final Unit onCustomizeHomeClick(WallpaperPreviewFragment fragment, long id) {
        fragment.sendEventWithValue("click", "btn_customize_home_screen");
        fragment.getViewModel().setWallpaperIdValue(id);
        Navigator.navigate$default(fragment, WallpaperHomeFragment.class, 0, BundleKt.bundleOf(TuplesKt.to("extra_lock_id", id)), false, 10, null);
        return Unit.INSTANCE;
    }

    /**
     * Clears the previous wallpaper state before storing the new id, then resets UI state and
     * loads the lock item for that id, so LockSettingsFragment opens on freshly loaded data;
     * extra_from_preview marks the entry from this screen.
     */
    private static final Unit onCustomizeLockClick(WallpaperPreviewFragment fragment, long id) {
        fragment.sendEventWithValue("click", "btn_customize_lock_screen");
        fragment.getViewModel().resetWallpaperState();
        fragment.getViewModel().setWallpaperIdValue(id);
        fragment.getViewModel().resetUiState();
        fragment.getViewModel().loadLockItem(id, true);
        Navigator.navigate$default(fragment, LockSettingsFragment.class, 0, BundleKt.bundleOf(TuplesKt.to("extra_from_preview", Boolean.TRUE)), false, 10, null);
        return Unit.INSTANCE;
    }

    private final void applyWindowInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (view1, windowInsets) ->
                applyInsetsPadding(view1, windowInsets)
        );
    }

    /**
     * Only the top padding is replaced, by the system-bar top inset; for example a 63 px status
     * bar gives a top padding of 63 while left, right and bottom stay as laid out. Because the
     * value is set rather than added, repeated inset passes do not stack. The insets are returned
     * unchanged rather than consumed.
     */
    private static final WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(systemBars, "getInsets(...)");
        // used as the top padding
        int it = systemBars.top;
        view.setPadding(view.getPaddingLeft(), it, view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }

    private final WallpaperViewModel getViewModel() {
        return (WallpaperViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Without an attached activity no observers are registered. Both observers are bound to the
     * view lifecycle owner, so they detach when the view is destroyed and a recreated view
     * registers fresh ones.
     */
    private final void initViewModel() {
        if (getActivity() != null) {
            LiveData<Boolean> visibleLive = getViewModel().getVisibleLive();
            LifecycleOwner lifecycleOwnerViewLifecycleOwner = getViewLifecycleOwner();
            Function1 visibilityHandler = (Function1<Boolean, Unit>) b -> updateViewsVisibility(this, b);
            visibleLive.observe(lifecycleOwnerViewLifecycleOwner, new FunctionObserver(visibilityHandler));

            Log.d("WallpaperPreviewFrag", "initViewModel: ");
            // The same list LiveData is observed again in onViewCreated for the page limit; this
            // observer is registered first and feeds the adapter.
            LiveData<List<LockScreenItem>> it = getViewModel().getWallpaperListLive();
            LifecycleOwner lifecycleOwnerViewLifecycleOwner2 = getViewLifecycleOwner();
            Function1 wallpapersHandler = (Function1<List<LockScreenItem>, Unit>) wallpapers -> onWallpapersChanged(this, wallpapers);
            it.observe(lifecycleOwnerViewLifecycleOwner2, new FunctionObserver(wallpapersHandler));
        }
    }

    /**
     * True shows the controls (VISIBLE, 0) and removes the permission label and message (GONE, 8).
     * False does the reverse, but the pager, set-default button and tabs become INVISIBLE (4),
     * keeping their space so the layout does not jump.
     */
    private static final Unit updateViewsVisibility(WallpaperPreviewFragment fragment, Boolean isEnable) {
        View view;
        View view2;
        View view3;
        View view4;
        View view5;
        if (isEnable.booleanValue()) {
            View view6 = fragment.setNewButton;
            if (view6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setNewButton");
                view2 = null;
            } else {
                view2 = view6;
            }
            view2.setVisibility(0);
            View view7 = fragment.permissionLabel;
            if (view7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("permissionLabel");
                view3 = null;
            } else {
                view3 = view7;
            }
            view3.setVisibility(8);
            View view8 = fragment.permissionMessage;
            if (view8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("permissionMessage");
                view4 = null;
            } else {
                view4 = view8;
            }
            view4.setVisibility(8);
            View view9 = fragment.previewPager;
            if (view9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previewPager");
                view5 = null;
            } else {
                view5 = view9;
            }
            view5.setVisibility(0);
            TextViewCustomFont textViewCustomFont = fragment.setDefaultButton;
            if (textViewCustomFont == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                view = null;
            } else {
                view = textViewCustomFont;
            }
            view.setVisibility(0);
            TabLayout tabLayout = fragment.tabLayout;
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                view = null;
            } else {
                view = tabLayout;
            }
            view.setVisibility(0);
        } else {
            View view10 = fragment.setNewButton;
            if (view10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setNewButton");
                view = null;
            } else {
                view = view10;
            }
            view.setVisibility(8);
            View view11 = fragment.permissionLabel;
            if (view11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("permissionLabel");
                view = null;
            } else {
                view = view11;
            }
            view.setVisibility(0);
            View view12 = fragment.permissionMessage;
            if (view12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("permissionMessage");
                view = null;
            } else {
                view = view12;
            }
            view.setVisibility(0);
            View view13 = fragment.previewPager;
            if (view13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previewPager");
                view = null;
            } else {
                view = view13;
            }
            view.setVisibility(4);
            TextViewCustomFont textViewCustomFont2 = fragment.setDefaultButton;
            if (textViewCustomFont2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                view = null;
            } else {
                view = textViewCustomFont2;
            }
            view.setVisibility(4);
            TabLayout tabLayout2 = fragment.tabLayout;
            if (tabLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                view = null;
            } else {
                view = tabLayout2;
            }
            view.setVisibility(4);
        }
        return Unit.INSTANCE;
    }

    /**
     * The adapter gets the new list at once, while the scroll is posted to the main handler so it
     * runs after this observer call has returned.
     */
    private static final Unit onWallpapersChanged(WallpaperPreviewFragment fragment, List list) {
        Log.d("WallpaperPreviewFrag", "initViewModel: observed");
        fragment.previewAdapter.setItems(list);
        fragment.mainHandler.post(() -> scrollToCurrentWallpaper(fragment, list));
        return Unit.INSTANCE;
    }

    /**
     * The target id is the view model's id, or the stored lock-screen id when that is 0; the view
     * model id is then set back to 0 so later list updates fall back to the stored id. A linear
     * search gives the index, -1 when absent; for ids [5, 9, 12] and a target of 9 the index is 1.
     * A missing context or a null list skips scrolling.
     */
    private static final void scrollToCurrentWallpaper(WallpaperPreviewFragment fragment, List list) {
        Integer index;
        Context it = fragment.getContext();
        if (it != null) {
            Context context = it;
            long wallpaperId = fragment.getViewModel().getWallpaperId() == 0 ? WallpaperUtilsKt.getLockScreenId(context) : fragment.getViewModel().getWallpaperId();
            // mask 1: the view model puts back its default id
            fragment.getViewModel().setWallpaperIdValue(0L);
            if (list != null) {
                Iterator iterator = list.iterator();
                int position = 0;
                while (true) {
                    if (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (!(((LockScreenItem) item).getLockId() == wallpaperId)) {
                            position++;
                        } else {
                            index = position;
                            break;
                        }
                    } else {
                        index = -1;
                        break;
                    }
                }
            } else {
                index = null;
            }
        } else {
            index = null;
        }
        if (index != null) {
            ViewPager2 pager = fragment.previewPager;
            if (pager != null) {
                // setCurrentItem fires onPageSelected only when the page changes, so when the
                // pager already shows the index the button is refreshed directly instead.
                if (pager.getCurrentItem() != index.intValue()) {
                    fragment.previewPager.setCurrentItem(index.intValue(), false);
                } else {
                    fragment.updateSetDefaultButton(index.intValue());
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("previewPager");
            }
        }
    }

    /**
     * Each findViewById result goes into its field before use; if the pager or tab layout is
     * missing, an UninitializedPropertyAccessException is thrown and the remaining listeners are
     * never set.
     */
    private final void bindViews(View view) {
        this.setNewButton = view.findViewById(IdRes.set_new_button);
        this.permissionLabel = view.findViewById(IdRes.permission_label);
        this.permissionMessage = view.findViewById(IdRes.permission_message);
        this.setDefaultButton = view.findViewById(IdRes.set_default_button);
        this.tabLayout = view.findViewById(IdRes.tab_layout);
        this.nativeAdsView = view.findViewById(IdRes.native_ads_view);
        ViewPager2 it = view.findViewById(IdRes.preview_pager);
        this.previewPager = it;
        if (it != null) {
            ViewPager2 viewPager2 = it;
            // The adapter must be set before TabLayoutMediator.attach below, because the mediator
            // throws IllegalStateException when the ViewPager2 has no adapter.
            viewPager2.setAdapter(this.previewAdapter);
            ViewPager2 pager = this.previewPager;
            if (pager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previewPager");
            } else {
                // page callback that refreshes the set-default button
                pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        updateSetDefaultButton(position);
                    }
                });
                TabLayout it3 = this.tabLayout;
                if (it3 != null) {
                    ViewPager2 it4 = this.previewPager;
                    if (it4 != null) {
                        // Links one tab to each pager page and keeps their selection in sync;
                        // configureTab leaves the tabs without text.
                        new TabLayoutMediator(it3, it4,
                                (tab, position) -> configureTab(tab, position)
                        ).attach();
                        TabLayout tabs = this.tabLayout;
                        if (tabs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                        } else {
                            // A null ripple color removes the touch ripple from the tabs.
                            tabs.setTabRippleColor(null);
                            TextViewCustomFont textViewCustomFont = this.setDefaultButton;
                            if (textViewCustomFont == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                            } else {
                                textViewCustomFont.setOnClickListener(v -> onSetDefaultClick(this, v));
                                View view2 = this.setNewButton;
                                if (view2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("setNewButton");
                                } else {
                                    view2.setOnClickListener(v -> onAddNewClick(this, v));
                                    View view3 = this.permissionLabel;
                                    if (view3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("permissionLabel");
                                    } else {
                                        view3.setOnClickListener(v -> onPermissionLabelClick(this, v));
                                        View view4 = this.permissionMessage;
                                        if (view4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("permissionMessage");
                                        } else {
                                            view4.setOnClickListener(v -> onPermissionMessageClick(this, v));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("previewPager");
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("previewPager");
        }
    }

    /**
     * Acts on the item under the current page. When it is already the stored lock screen nothing
     * happens; otherwise, including when there is no context to compare with, the view model sets
     * it as default and the callback restyles the button.
     */
    private static final void onSetDefaultClick(WallpaperPreviewFragment fragment, View it) {
        fragment.sendEventWithValue("select", "btn_set_as_current");
        PreviewAdapter previewAdapter = fragment.previewAdapter;
        ViewPager2 viewPager2 = fragment.previewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewPager");
            viewPager2 = null;
        }
        LockScreenItem item = previewAdapter.getItem(viewPager2.getCurrentItem());
        if (item != null) {
            Context context = fragment.getContext();
            if (context == null || item.getLockId() != WallpaperUtilsKt.getLockScreenId(context)) {
                fragment.getViewModel().setDefaultWallpaper(item.getLockId(), () -> onSetDefaultFinished(fragment));
            }
        }
    }

    /**
     * Uses the page current when the callback fires, which may differ from the page that was
     * clicked if the user swiped meanwhile.
     */
    private static final Unit onSetDefaultFinished(WallpaperPreviewFragment fragment) {
        ViewPager2 viewPager2 = fragment.previewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewPager");
            viewPager2 = null;
        }
        fragment.updateSetDefaultButton(viewPager2.getCurrentItem());
        return Unit.INSTANCE;
    }

    /**
     * Stores the current page's lock id, or 0 when the list is not loaded or the pager index is
     * outside it, as with an empty list; then clears UI state and the wallpaper item before
     * opening WallpaperListFragment with no arguments.
     */
    private static final void onAddNewClick(WallpaperPreviewFragment fragment, View it) {
        long j;
        fragment.sendEventWithValue("open", "btn_add_new_wallpapers");
        WallpaperViewModel viewModel = fragment.getViewModel();
        List<LockScreenItem> list = (List) fragment.getViewModel().getWallpaperListLive().getValue();
        if (list != null) {
            ViewPager2 viewPager2 = fragment.previewPager;
            if (viewPager2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previewPager");
                viewPager2 = null;
            }
            LockScreenItem item = kotlin.collections.CollectionsKt.getOrNull(list, viewPager2.getCurrentItem());
            if (item != null) {
                j = item.getLockId();
            } else {
                j = 0;
            }
        } else {
            j = 0;
        }
        viewModel.setWallpaperIdValue(j);
        fragment.getViewModel().resetUiState();
        fragment.getViewModel().resetWallpaperItem();
        Navigator.navigate$default(fragment, WallpaperListFragment.class, 0, null, false, 14, null);
    }

    private static final void onPermissionLabelClick(WallpaperPreviewFragment fragment, View it) {
        fragment.requestStoragePermission();
    }

    private static final void onPermissionMessageClick(WallpaperPreviewFragment fragment, View it) {
        fragment.requestStoragePermission();
    }

    /**
     * Does nothing to the tab, so tabs carry neither text nor icon.
     */
    private static final void configureTab(TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "<unused var>");
    }

    /**
     * Shows a native ad only when the remote flag show_native_ads_wallpaper_preview is true and
     * the AppUtil feature check is false for this activity; otherwise the ad container becomes
     * INVISIBLE and keeps its space. The container is tagged with the screen's event name before
     * the ad is requested.
     */
    private final void loadNativeAd() {
        FragmentActivity it = getActivity();
        if (it == null) {
            return;
        }
        FragmentActivity activity = it;
        boolean showAd = AppConfig.getInstance().getBoolean("show_native_ads_wallpaper_preview") && !AppUtil.instance.isFeatureEnabled(activity);
        if (showAd) {
            AdProvider adProvider = AdManager.getInstance().getAdProvider();
            LifecycleOwner lifecycleOwnerViewLifecycleOwner = getViewLifecycleOwner();
            FrameLayout frameLayout = this.nativeAdsView;
            if (frameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nativeAdsView");
                frameLayout = null;
            }
            FrameLayout adContainer = frameLayout;
            adContainer.setTag(getEventName());
            Unit unit = Unit.INSTANCE;
            adProvider.showNativeAd(activity, lifecycleOwnerViewLifecycleOwner, adContainer, AdConfigs.INSTANCE.getMediumConfig());
            return;
        }
        FrameLayout frameLayout2 = this.nativeAdsView;
        if (frameLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nativeAdsView");
        } else {
            frameLayout2.setVisibility(4);
        }
    }

    /**
     * With more than two items one page on each side of the current one is kept built; with two or
     * fewer the limit is -1, ViewPager2's default. For example 3 items give 1 and 2 items give the
     * default.
     */
    private static final Unit updateOffscreenPageLimit(WallpaperPreviewFragment fragment, List list) {
        ViewPager2 viewPager2 = fragment.previewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewPager");
            viewPager2 = null;
        }
        viewPager2.setOffscreenPageLimit(list.size() > 2 ? 1 : -1);
        return Unit.INSTANCE;
    }

    /**
     * position is the page's offset from the centre, 0 for the centred page and ±1 for its
     * neighbours. Translating by -pageOffset*position pulls the neighbours inward so their edges
     * peek into view, and scaleY shrinks them; with pageOffset 40 px, a page at position 1 moves
     * -40 px and is drawn at 0.75 height.
     */
    private static final void transformPage(float pageOffset, View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        page.setTranslationX((-pageOffset) * position);
        page.setScaleY(1 - (Math.abs(position) * 0.25f));
    }

    /**
     * Asks the system directly, with request code 1, only when no rationale is due and the view
     * model is not busy. In any other case it shows a reward ad, a long toast hint and this app's
     * system details settings page, where the user can grant the permission by hand.
     */
    private final void requestStoragePermission() {
        sendEventWithValue("click", "request_permission");
        FragmentActivity it = getActivity();
        if (it != null) {
            FragmentActivity activity = it;
            if (!activity.shouldShowRequestPermissionRationale(Navigator.getStoragePermission()) && !getViewModel().isWorking()) {
                ActivityCompat.requestPermissions(activity, new String[]{Navigator.getStoragePermission()}, 1);
            } else {
                AdManager.getInstance().getRewardAd().showAd();
                Toast.makeText(getContext(), AppStrings.permission_settings_hint, 1).show();
                Intent selfAppIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                selfAppIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(selfAppIntent);
            }
        }
    }

    /**
     * Nothing changes when the position has no item or the fragment has no context. The item that
     * is the stored lock screen gets a transparent background, all-caps current_wallpaper text and
     * font 0; any other item gets the set_default_background drawable, set_as_current text without
     * caps and font 6. Both branches set the same text size in pixels.
     */
    private final void updateSetDefaultButton(int position) {
        LockScreenItem it = this.previewAdapter.getItem(position);
        if (it != null) {
            LockScreenItem item = it;
            Context it2 = getContext();
            if (it2 != null) {
                Context context = it2;
                TextViewCustomFont textViewCustomFont = null;
                if (item.getLockId() == WallpaperUtilsKt.getLockScreenId(context)) {
                    TextViewCustomFont backgroundButton = this.setDefaultButton;
                    if (backgroundButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        backgroundButton = null;
                    }
                    backgroundButton.setBackgroundColor(0);
                    TextViewCustomFont textButton = this.setDefaultButton;
                    if (textButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        textButton = null;
                    }
                    textButton.setText(AppStrings.current_wallpaper);
                    TextViewCustomFont capsButton = this.setDefaultButton;
                    if (capsButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        capsButton = null;
                    }
                    capsButton.setAllCaps(true);
                    TextViewCustomFont colorButton = this.setDefaultButton;
                    if (colorButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        colorButton = null;
                    }
                    colorButton.setTextColor(ContextCompat.getColor(context, AppColors.current_text));
                    TextViewCustomFont fontButton = this.setDefaultButton;
                    if (fontButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                        fontButton = null;
                    }
                    fontButton.setFont(0);
                    TextViewCustomFont textViewCustomFont2 = this.setDefaultButton;
                    if (textViewCustomFont2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                    } else {
                        textViewCustomFont = textViewCustomFont2;
                    }
                    textViewCustomFont.setTextSize(0, (float) context.getResources().getDimensionPixelSize(DimenIds.set_default_text_size));
                    return;
                }
                TextViewCustomFont backgroundButton = this.setDefaultButton;
                if (backgroundButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                    backgroundButton = null;
                }
                backgroundButton.setBackgroundResource(AppDrawables.set_default_background);
                TextViewCustomFont textButton = this.setDefaultButton;
                if (textButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                    textButton = null;
                }
                textButton.setText(AppStrings.set_as_current);
                TextViewCustomFont colorButton = this.setDefaultButton;
                if (colorButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                    colorButton = null;
                }
                colorButton.setTextColor(ContextCompat.getColor(context, AppColors.set_default_text));
                TextViewCustomFont capsButton = this.setDefaultButton;
                if (capsButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                    capsButton = null;
                }
                capsButton.setAllCaps(false);
                TextViewCustomFont fontButton = this.setDefaultButton;
                if (fontButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                    fontButton = null;
                }
                fontButton.setFont(6);
                TextViewCustomFont textViewCustomFont3 = this.setDefaultButton;
                if (textViewCustomFont3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setDefaultButton");
                } else {
                    textViewCustomFont = textViewCustomFont3;
                }
                textViewCustomFont.setTextSize(0, (float) context.getResources().getDimensionPixelSize(DimenIds.set_default_text_size));
            }
        }
    }

    /**
     * Used as the analytics screen name, the ad container tag, the interstitial screen name and
     * the logged screen event.
     */
    @Override
    public String getEventName() {
        return "my_screens_scr";
    }

    @Override
    @SuppressLint({"MissingInflatedId"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is inflated without attaching to the container, as the fragment manager adds it
        // itself.
        View root = inflater.inflate(LayoutIds.fragment_wallpaper_preview, container, false);
        Intrinsics.checkNotNull(root);
        View view = root;
        bindViews(view);
        initViewModel();
        loadNativeAd();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets locationAllowed to true on every resume, not only the first.
        getViewModel().getLocationAllowed().setValue(true);
        AdManager.getInstance().getDefaultLoadInter().setScreenName(getEventName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        applyWindowInsets(view);
        Context context = getContext();
        if (context != null) {
            ExtensionsKt.logScreenEvent(context, getEventName());
        }
        LiveData<List<LockScreenItem>> wallpaperListLive = getViewModel().getWallpaperListLive();
        LifecycleOwner lifecycleOwnerViewLifecycleOwner = getViewLifecycleOwner();
        Function1 pageLimitHandler = (Function1<List<LockScreenItem>, Unit>) list -> updateOffscreenPageLimit(this, list);
        wallpaperListLive.observe(lifecycleOwnerViewLifecycleOwner, new FunctionObserver(pageLimitHandler));
        // The page translation is the sum of the preview offset and spacing dimensions, so
        // neighbour pages are pulled in by both and sit close beside the centred page.
        float pageTranslationX = getResources().getDimension(DimenIds.preview_page_offset) + getResources().getDimension(DimenIds.preview_page_spacing);
        ViewPager2 viewPager2 = this.previewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewPager");
            viewPager2 = null;
        }
        viewPager2.setPageTransformer((page, position) ->
                transformPage(pageTranslationX, page, position)
        );
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        ResourceSpacingDecoration decoration = new ResourceSpacingDecoration(requireContext, DimenIds.preview_page_spacing);
        ViewPager2 pager = this.previewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewPager");
        } else {
            // hands the spacing decoration to the pager
            pager.addItemDecoration(decoration);
        }
    }

    /**
     * Builds an initializer factory; WallpaperViewModel.FACTORY.create is called with the host
     * activity, and its return value is not used.
     */
    private static final ViewModelProvider.Factory createViewModelFactory(WallpaperPreviewFragment fragment) {
        InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
        WallpaperViewModel.Companion companion = WallpaperViewModel.FACTORY;
        FragmentActivity it = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(it, "requireActivity(...)");
        companion.create(it);
        return builder.build();
    }
}
