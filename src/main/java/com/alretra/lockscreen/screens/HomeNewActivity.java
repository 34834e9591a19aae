/*
 * Hosts a three-tab hub in which a bottom navigation bar swaps HomeFragment,
 * WallpaperPreviewFragment and SettingsFragment into the frame container. A lazily created
 * WallpaperViewModel drives the progress bar, toast messages and the visibility of the bar and an
 * overlay view through LiveData observers tied to this activity's lifecycle. Intent extras choose
 * the first tab ("home_nav") and decide whether the preview tab is told it came from a preview
 * ("extra_from_preview" together with "extra_lock_id"). binding is assigned at the top of onCreate
 * and most other methods read it, so none of them may run before that.
 */
package com.alretra.lockscreen.screens;

import androidx.core.graphics.Insets;

import androidx.core.os.BundleKt;

import androidx.core.view.ViewCompat;

import androidx.core.view.WindowInsetsCompat;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.ViewModelLazy;

import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import app.databinding.MainNavLayoutBinding;

import app.home2.HomeFragment;

import app.lockscreen.BaseLockScreenActivity;

import app.lockscreen.util.LockScreenPrefs;

import app.lockscreen2.WallpaperPreviewFragment;

import settings.SettingsFragment;

import com.alretra.lockscreen.R;

import com.alretra.lockscreen.services.LockScreenService;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.Lazy;

import kotlin.TuplesKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import wallpaper.viewmodel.WallpaperViewModel;

public final class HomeNewActivity extends BaseLockScreenActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Resolved on the first getViewModel call rather than during construction. ComponentActivity
     * refuses to hand out its ViewModelStore before the activity is attached to its Application.
     */
    private final Lazy viewModel;
    private MainNavLayoutBinding binding;
    /**
     * -1 means no lock id was passed; the preview tab's arguments test for this value.
     */
    private long previewId = -1;
    /**
     * Read from the intent in onCreate and only combined with previewId when the preview tab is
     * picked.
     */
    private boolean fromPreview;

    public HomeNewActivity() {
        HomeNewActivity activity = this;
        // Deferred: ViewModelLazy calls this producer only when it first creates the view model.
        Function0 factoryProducer = () -> createViewModelFactory(activity);

        // A null extras producer makes CreationExtrasProducer fall back to this activity's default
        // creation extras.
        viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(WallpaperViewModel.class),
                new ViewModelStoreProducer(this),
                factoryProducer,
                new CreationExtrasProducer(null, this));
    }

    /**
     * Static bridge used by the loading observer lambda in onCreate; it only forwards to
     * setLoadingVisible.
     */
    public static Unit onLoadingChanged(HomeNewActivity hostActivity, Boolean loading) {
        return setLoadingVisible(hostActivity, loading);
    }

    /**
     * Static bridge used by the error-code observer lambda in onCreate; it only forwards to
     * showToast.
     */
    public static Unit onMessageChanged(HomeNewActivity hostActivity, Integer messageRes) {
        return showToast(hostActivity, messageRes);
    }

    /**
     * Binds the hub, pads it for the system bars, sets up the tabs (the first one from
     * "home_nav") and follows the view model's loading overlay, messages and navigation
     * visibility. A start wallpaper left by onboarding is applied once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because the insets listener, the tab setup and every observer read
        // binding.
        binding = MainNavLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This only registers the listener; padding changes happen later, when the system
        // dispatches insets to the root.
        applyInsets(binding.getRoot());
        // Both extras are read before the tabs are wired, because the preview tab's arguments are
        // built from them whenever that tab is picked.
        previewId = getIntent().getLongExtra("extra_lock_id", -1L);
        fromPreview = getIntent().getBooleanExtra("extra_from_preview", false);

        setupBottomNav(savedInstanceState);
        // On recreation the FragmentManager restores the previous fragment itself; replacing it
        // again here would throw away that restored fragment.
        if (savedInstanceState == null) {
            showDefaultFragment();
        }
        HomeNewActivity hostActivity = this;
        // Observers stop when this activity is destroyed and receive the latest value again each
        // time it becomes active.
        getViewModel().getLoadingLive().observe(this, new ObserverFunctionAdapter(
                (Function1<Boolean, Unit>) loading -> onLoadingChanged(hostActivity, loading)));
        getViewModel().getErrorCodeLive().observe(this, new ObserverFunctionAdapter(
                (Function1<Integer, Unit>) messageRes -> onMessageChanged(hostActivity, messageRes)));
        observeAdVisibility();
        applyPendingLanguage();
    }

    /**
     * Replaces the base class behaviour with a listener on the root view; binding must already be
     * set when insets arrive.
     */
    @Override
    protected void applyInsets(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewCompat.setOnApplyWindowInsetsListener(
                view, (v, insets) -> applyWindowInsets(this, v, insets));
    }

    /**
     * Pads the root on the left, right and bottom and leaves its top padding at 0, so the top
     * inset is not applied. The gradient layout gets the bottom inset as negative bottom padding.
     * Example: a 48 px bottom inset gives the root a bottom padding of 48 and gradientLayout a
     * bottom padding of -48.
     */
    private static final WindowInsetsCompat applyWindowInsets(
            HomeNewActivity hostActivity,
            View v,
            WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");

        // OR-ing the types gives, for each side, the largest inset among the system bars, the
        // display cutout and the keyboard, so an open keyboard raises the bottom value above the
        // navigation bar's.
        Insets systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() |
                        WindowInsetsCompat.Type.displayCutout() |
                        WindowInsetsCompat.Type.ime());
        Intrinsics.checkNotNullExpressionValue(systemBars, "getInsets(...)");

        MainNavLayoutBinding targetBinding = hostActivity.binding;
        // binding is only assigned in onCreate; any read before that throws here, and the null
        // assignment after the throw never runs.
        if (targetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            targetBinding = null;
        }

        View rootView = targetBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(rootView, "getRoot(...)");

        rootView.setPadding(
                systemBars.left,
                0,
                systemBars.right,
                systemBars.bottom);

        MainNavLayoutBinding listenerBinding = hostActivity.binding;
        if (listenerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            listenerBinding = null;
        }

        View bottomNavigation = listenerBinding.gradientLayout;
        Intrinsics.checkNotNullExpressionValue(bottomNavigation, "llBottomNavigation");

        bottomNavigation.setPadding(
                bottomNavigation.getPaddingLeft(),
                bottomNavigation.getPaddingTop(),
                bottomNavigation.getPaddingRight(),
                -systemBars.bottom);

        // Returned unchanged, so the insets are not consumed here and are still dispatched to
        // child views.
        return insets;
    }

    /**
     * Selects the first item from "home_nav" only on a fresh start and then attaches the listener;
     * on recreation the bar's selection is left as it is.
     */
    private void setupBottomNav(Bundle savedInstanceState) {
        MainNavLayoutBinding targetBinding = binding;
        if (targetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            targetBinding = null;
        }

        NavigationBarView bottomNav = targetBinding.navigationView;
        Intrinsics.checkNotNullExpressionValue(bottomNav, "bottomNav");

        int navIndex = getNavIndexExtra();
        int selectedItemId;

        // 1 maps to preview and 2 to settings; any other value, including the default 0, maps to
        // home.
        switch (navIndex) {
            case 1:
                selectedItemId = R.id.menu_preview;
                break;
            case 2:
                selectedItemId = R.id.menu_settings;
                break;
            default:
                selectedItemId = R.id.menu_home;
                break;
        }

        if (savedInstanceState == null) {
            // The listener is attached only after this call, so this selection starts no fragment
            // transaction; showDefaultFragment supplies the first fragment instead.
            bottomNav.setSelectedItemId(selectedItemId);
        }

        HomeNewActivity hostActivity = this;

        bottomNav.setOnItemSelectedListener(item -> onNavItemSelected(hostActivity, item));
    }

    /**
     * Handles the bar's item-selected callback: returning true lets the bar mark the item as
     * selected, and returning false leaves the selection unchanged.
     */
    private static final boolean onNavItemSelected(
            HomeNewActivity hostActivity,
            MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        int itemId = item.getItemId();
        MainNavLayoutBinding navigationBinding = hostActivity.binding;
        if (navigationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            navigationBinding = null;
        }

        // While the listener runs, the bar still reports the previous item, so a match means the
        // tab is already showing; no transaction is made and the current fragment keeps its state.
        if (itemId == navigationBinding.navigationView.getSelectedItemId()) {
            return true;
        }

        // Each branch replaces the frame's fragment by class, so a new fragment instance is
        // created on every tab switch. Nothing is added to the back stack, so Back does not step
        // through tabs.
        switch (item.getItemId()) {
            case R.id.menu_home:
                FragmentManager childFragmentManager = hostActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getSupportFragmentManager(...)");

                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");

                transaction.replace(
                        R.id.frame,
                        HomeFragment.class,
                        (Bundle) null);

                transaction.commit();
                return true;

            case R.id.menu_preview:
                FragmentManager previewFragmentManager = hostActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(previewFragmentManager, "getSupportFragmentManager(...)");

                FragmentTransaction previewTransaction = previewFragmentManager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(previewTransaction, "beginTransaction()");

                // Example: opened with "extra_from_preview" true but without "extra_lock_id",
                // previewId stays -1, so the fragment receives false.
                Bundle previewArgs = BundleKt.bundleOf(
                        TuplesKt.to("extra_from_preview", hostActivity.fromPreview && hostActivity.previewId != -1L));

                previewTransaction.replace(
                        R.id.frame,
                        WallpaperPreviewFragment.class,
                        previewArgs);

                previewTransaction.commit();
                return true;

            case R.id.menu_settings:
                FragmentManager settingsFragmentManager = hostActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(settingsFragmentManager, "getSupportFragmentManager(...)");

                FragmentTransaction settingsTransaction = settingsFragmentManager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(settingsTransaction, "beginTransaction()");

                settingsTransaction.replace(
                        R.id.frame,
                        SettingsFragment.class,
                        (Bundle) null);

                settingsTransaction.commit();
                return true;

            // Unknown item ids return false, and the bar keeps its current selection.
            default:
                return false;
        }
    }

    /**
     * Runs only on a fresh start (see onCreate). Unlike onNavItemSelected, it gives the preview
     * fragment no arguments.
     */
    private void showDefaultFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");

        Class<? extends Fragment> fragmentClass;
        int navIndex = getNavIndexExtra();

        // 0 gives home and 1 gives preview; any other value, such as 2 or 7, gives settings.
        switch (navIndex) {
            case 0:
                fragmentClass = HomeFragment.class;
                break;
            case 1:
                fragmentClass = WallpaperPreviewFragment.class;
                break;
            default:
                fragmentClass = SettingsFragment.class;
                break;
        }

        transaction.replace(
                R.id.frame,
                fragmentClass,
                (Bundle) null);

        transaction.commit();
    }

    /**
     * Body of the loading observer: true shows the progress bar and false sets it to GONE, so it
     * takes no space. A null value would throw when unboxed.
     */
    private static final Unit setLoadingVisible(
            HomeNewActivity hostActivity,
            Boolean loading) {
        MainNavLayoutBinding loadingBinding = hostActivity.binding;
        if (loadingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadingBinding = null;
        }

        View loadingView = loadingBinding.progressBar;
        Intrinsics.checkNotNullExpressionValue(loadingView, "loadingView");

        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }

    private static final Unit showToast(
            HomeNewActivity hostActivity,
            Integer messageRes) {
        // messageRes is a string resource id; null and 0 both mean there is no message, and no
        // toast is shown for them.
        if (messageRes != null && messageRes != 0) {
            Toast.makeText(hostActivity, messageRes, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }

    /**
     * Called by ViewModelLazy on the first getViewModel; the factory it returns is the one used to
     * create WallpaperViewModel.
     */
    private static final ViewModelProvider.Factory createViewModelFactory(
            HomeNewActivity hostActivity) {
        InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
        WallpaperViewModel.FACTORY.registerInitializers(hostActivity);
        return builder.build();
    }

    /**
     * Reads a value that LockScreenPrefs holds for the start flow; 0 means nothing is pending.
     */
    private void applyPendingLanguage() {
        int pendingLanguage = LockScreenPrefs.getStartWallpaper(this);

        if (pendingLanguage != 0) {
            // Cleared before the view model call, so the value is applied at most once, even if
            // this activity is created again or the call throws.
            LockScreenPrefs.setStartWallpaper(this, 0);
            getViewModel().checkUpdateWallpaper(pendingLanguage);
        }
    }

    /**
     * A missing extra reads as 0, which is the home tab in both mappings.
     */
    private int getNavIndexExtra() {
        return getIntent().getIntExtra("home_nav", 0);
    }

    /**
     * The first call builds the view model through the lazy. Later calls return the same instance,
     * which the activity's ViewModelStore keeps across configuration changes.
     */
    private WallpaperViewModel getViewModel() {
        return (WallpaperViewModel) viewModel.getValue();
    }

    /**
     * One LiveData drives both the navigation bar and the overlay view, so the two always change
     * together.
     */
    private void observeAdVisibility() {
        LiveData locationAllowed = getViewModel().getLocationAllowed();
        HomeNewActivity hostActivity = this;

        locationAllowed.observe(
                this,
                new ObserverFunctionAdapter(
                        (Function1<Boolean, Unit>) visible -> updateAdVisibility(hostActivity, visible)));
    }

    /**
     * true makes navigationView and overlayView visible and false sets both to GONE; a null value
     * would throw when unboxed.
     */
    private static final Unit updateAdVisibility(
            HomeNewActivity hostActivity,
            Boolean visible) {
        MainNavLayoutBinding adBinding = hostActivity.binding;
        if (adBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            adBinding = null;
        }

        View navigationView = adBinding.navigationView;
        navigationView.setVisibility(visible ? View.VISIBLE : View.GONE);

        MainNavLayoutBinding overlayBinding = hostActivity.binding;
        if (overlayBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            overlayBinding = null;
        }

        overlayBinding.overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }

    /**
     * Starts LockScreenService only when both LockScreenPrefs checks pass; otherwise it does
     * nothing and reports nothing.
     */
    public final void startLockScreenService() {
        if (LockScreenPrefs.isNotificationAccessGranted(this) &&
                LockScreenPrefs.hasReadPhoneStatePermission(this)) {
            startService(new Intent(this, LockScreenService.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MainNavLayoutBinding loadingBinding = binding;
        if (loadingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadingBinding = null;
        }

        // Runs on every destroy, including the recreation that follows a configuration change.
        loadingBinding.progressBar.stopSpinning();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);

        MainNavLayoutBinding navigationBinding = binding;
        if (navigationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            navigationBinding = null;
        }

        // Stores the selected menu item id, which is a resource id and not the 0, 1 or 2 index
        // that "home_nav" uses.
        outState.putInt("nav_index", navigationBinding.navigationView.getSelectedItemId());
    }

    /**
     * Has no members; it exists only to back the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
