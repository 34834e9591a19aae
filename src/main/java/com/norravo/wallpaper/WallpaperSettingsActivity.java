/*
 * Hosts the wallpaper editing screen: onCreate inflates the loading layout, forces the stored
 * locale into the resources, and reads the intent to choose between update and create mode. It
 * then adds the first fragment and wires up the view model, in that order. Update mode with no
 * lock id opens the wallpaper list, update mode with an id opens the lock settings, and any other
 * launch opens the preview. View model error codes become toasts, and the loading flag shows the
 * spinner and blocks back. Results of storage, calendar and location permission requests become
 * view model calls or denial toasts.
 */
package com.norravo.wallpaper;

import androidx.core.graphics.Insets;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.text.Regex;

import androidx.core.os.BundleKt;

import app.navigation.Navigator;

import app.wallpaper.util.AppStrings;
import app.wallpaper.util.IdRes;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.eventlog.EventSender;
import app.extensions.EdgeToEdgeHelper;
import app.language.LocalizedActivity;
import app.lockscreen2.LockSettingsFragment;
import app.lockscreen2.WallpaperListFragment;
import app.lockscreen2.WallpaperPreviewFragment;
import app.ui.binding.LoadingBinding;

import com.norravo.common.viewlib.LoadingView;

import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import wallpaper.viewmodel.WallpaperViewModel;

import kotlin.jvm.functions.Function1;

public final class WallpaperSettingsActivity extends LocalizedActivity implements EventSender {
    public static final Companion COMPANION = new Companion(null);

    private static final String EXTRA_FROM_PREVIEW = "extra_from_preview";
    private static final String EXTRA_LOCK_EDIT_HAS = "extra_lock_edit_has";

    /**
     * Read from the intent extra; when true, the root view also gets the top system-bar inset as
     * padding.
     */
    private boolean hasLockEdit;
    /**
     * Lock to open, where -1 means none; it is read from the intent only in update mode and is
     * reset to -1 otherwise.
     */
    private long lockId = -1;
    private boolean isUpdateMode;
    /**
     * Resolved once on first access and then reused by every later getResources call.
     */
    private final Lazy locale = LazyKt.lazy(() -> resolveLocale(this));

    private LoadingView loadingView;
    private WallpaperViewModel viewModel;
    private LoadingBinding binding;

    @Override
    public void applyInsets(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewCompat.setOnApplyWindowInsetsListener(view, (view1, insets) -> onApplyInsets(this, view1, insets));
    }

    private static final WindowInsetsCompat onApplyInsets(final WallpaperSettingsActivity wallpaperSettingsActivity,
                                                          final View v, final WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        // Combines the system bar, display cutout and keyboard insets, so the padding also makes
        // room for the on-screen keyboard.
        final Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime());
        Intrinsics.checkNotNullExpressionValue(systemBars, "getInsets(...)");
        LoadingBinding c = wallpaperSettingsActivity.binding;

        if (c == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            c = null;
        }

        final View root = c.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        // The top inset is applied only when a lock edit is present; otherwise the top padding
        // stays zero.
        int topPadding = wallpaperSettingsActivity.hasLockEdit ? systemBars.top : 0;
        root.setPadding(systemBars.left, topPadding, systemBars.right, systemBars.bottom);

        // Returning CONSUMED stops child views from receiving these insets again.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private final Locale getLocale() {
        final Object value = locale.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");

        return (Locale) value;
    }

    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();

        // Compares the locales by their string form, such as "en_US", and rewrites the
        // configuration only on a mismatch, so repeated calls do little work.
        if (!Intrinsics.areEqual(resources.getConfiguration().locale.toString(), getLocale().toString())) {
            resources.getConfiguration().locale = getLocale();
            resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        }

        return resources;
    }

    /**
     * Name reported through EventSender; getContext above hands the activity itself to the same
     * interface.
     */
    @Override
    public String getEventName() {
        return "wallpaper";
    }

    private final void readIntentExtras() {
        final Intent intent = getIntent();
        // A missing intent or a missing extra both count as no lock edit.
        hasLockEdit = intent != null? intent.getBooleanExtra(EXTRA_LOCK_EDIT_HAS, false) : false;

        final Intent intent1 = getIntent();
        // Only this exact action turns on update mode; in that mode the lock id defaults to -1
        // when the extra is absent.
        if (Intrinsics.areEqual(intent1 != null? intent1.getAction() : null, "ACTION_UPDATE_WALLPAPER")) {
            isUpdateMode = true;
            final Intent intent2 = getIntent();
            this.lockId = intent2 != null ? intent2.getLongExtra("extra_lock_id", -1L) : -1L;
        }
        else {
            isUpdateMode = false;
            lockId = -1;
        }
    }

    private final void setupViewModel() {
        // Must run after readIntentExtras, because lockId and isUpdateMode below come from the
        // intent.
        viewModel = WallpaperViewModel.FACTORY.create(this);

        final WallpaperViewModel wallpaperViewModel = viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Error codes are treated as string resource ids for the toast; showMessage decides which
        // codes stay silent.
        wallpaperViewModel.getErrorCodeLive().observe(this, new FunctionObserver(
                (Function1<Integer, Unit>) integer -> showMessage(this, integer)));

        // Looked up before the loading observer is registered, because updateLoadingVisibility
        // reads this field.
        loadingView = findViewById(IdRes.LOADING_VIEW);

        final WallpaperViewModel wallpaperViewModel1 = viewModel;
        if (wallpaperViewModel1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        wallpaperViewModel1.getLoadingLive().observe(this, new FunctionObserver(
                (Function1<Boolean, Unit>) isLoading -> updateLoadingVisibility(this, isLoading)));

        final WallpaperViewModel wallpaperViewModel2 = viewModel;
        if (wallpaperViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // Outside update mode lockId is -1 here.
        wallpaperViewModel2.loadLockItem(lockId, true);

        final WallpaperViewModel wallpaperViewModel3 = viewModel;
        if (wallpaperViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        wallpaperViewModel3.setReady(isUpdateMode);

        // In create mode the wallpaper id is reset to 0, so the preview starts from id 0.
        if (!isUpdateMode) {
            final WallpaperViewModel wallpaperViewModel4 = viewModel;
            if (wallpaperViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            wallpaperViewModel4.setWallpaperIdValue(0L);
        }
    }

    /**
     * Zero and SILENT_ERROR return without any effect; any other code is shown as a short toast
     * and then the emoji count is reset. A null code gets past both checks and stops at
     * checkNotNull.
     */
    private static final Unit showMessage(final WallpaperSettingsActivity wallpaperSettingsActivity, final Integer n) {
        if (n != null && n == 0) {
            return Unit.INSTANCE;
        }
        if (n != null && n == AppStrings.SILENT_ERROR) {
            return Unit.INSTANCE;
        }

        Intrinsics.checkNotNull(n);
        Toast.makeText(wallpaperSettingsActivity, n, Toast.LENGTH_SHORT).show();
        WallpaperViewModel wallpaperViewModel = wallpaperSettingsActivity.viewModel;

        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }

        wallpaperViewModel.resetEmojiCount();

        return Unit.INSTANCE;
    }

    private static final Unit updateLoadingVisibility(final WallpaperSettingsActivity wallpaperSettingsActivity, final Boolean b) {
        View loadingView = wallpaperSettingsActivity.loadingView;

        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            loadingView = null;
        }

        // GONE rather than INVISIBLE, so the hidden spinner takes up no layout space.
        loadingView.setVisibility(b ? View.VISIBLE : View.GONE);

        return Unit.INSTANCE;
    }

    @Override
    public void onBackPressed() {
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        // ignore back while loading
        if (Intrinsics.areEqual(wallpaperViewModel.getLoadingLive().getValue(), Boolean.TRUE)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        this.binding = LoadingBinding.inflate(getLayoutInflater());
        LoadingBinding b = this.binding;

        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }

        setContentView(b.getRoot());

        setupLocale();
        // Must come before the fragment choice and setupViewModel, because both read isUpdateMode
        // and lockId.
        readIntentExtras();

        // The initial fragment is added only on first creation while the back stack is empty.
        if (bundle == null && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Class cls2;
            if (isUpdateMode) {
                Class clazz;
                if (lockId == -1L) {
                    clazz = WallpaperListFragment.class;
                } else {
                    clazz = LockSettingsFragment.class;
                }

                cls2 = clazz;
            }
            else {
                cls2 = WallpaperPreviewFragment.class;
            }

            final FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            final int container = IdRes.FRAGMENT_CONTAINER;
            final boolean updateWallpaper = isUpdateMode;
            // Example: action ACTION_UPDATE_WALLPAPER with lock id 5 opens LockSettingsFragment
            // with fromPreview true; every other combination passes false.
            final boolean fromPreview = updateWallpaper && lockId != -1;
            // The fragment is not added to the back stack, so back never pops it back off.
            beginTransaction.replace(container, cls2,
                    BundleKt.bundleOf(TuplesKt.to(EXTRA_FROM_PREVIEW, Boolean.valueOf(fromPreview))))
                    .disallowAddToBackStack()
                    .commit();
        }

        // Runs on every creation, including recreation, where the fragment step above is skipped.
        setupViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadingView loadingView = this.loadingView;

        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            loadingView = null;
        }

        // Stops the spinner animation; this depends on setupViewModel having assigned loadingView
        // during onCreate.
        loadingView.stopSpinning();
    }

    @Override
    public void onRequestPermissionsResult(final int n, final String[] permissions, final int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(n, permissions, grantResults);

        // Labeled blocks route the cases: breaking out of handled ends processing, breaking out of
        // calendarDenied drops through to the calendar toast, and case 3 leaves the switch and
        // reaches the location check.
        handled:
        {
            calendarDenied:
            {
                switch (n) {
                    case 1: {
                        int indexOf;
                        // A missing storage entry is handled like a denial, because only a result
                        // of 0 (PERMISSION_GRANTED) counts as granted. A denial sets working to
                        // true, and a grant resets the wallpaper id to 0.
                        if ((indexOf = ArraysKt.indexOf(permissions, Navigator.getStoragePermission())) < 0 || grantResults[indexOf] != 0) {
                            WallpaperViewModel wallpaperViewModel = this.viewModel;

                            if (wallpaperViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                wallpaperViewModel = null;
                            }

                            wallpaperViewModel.setWorking(true);

                            break handled;
                        }

                        WallpaperViewModel wallpaperViewModel2 = this.viewModel;

                        if (wallpaperViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            wallpaperViewModel2 = null;
                        }

                        wallpaperViewModel2.setWallpaperIdValue(0L);

                        break handled;
                    }
                    case 2: {
                        int indexOf2;
                        // When calendar access is granted there is nothing more to do; otherwise
                        // the denial toast at the end is shown.
                        if ((indexOf2 = ArraysKt.indexOf(permissions, "android.permission.READ_CALENDAR")) >= 0 && grantResults[indexOf2] == 0) {
                            return;
                        }

                        break calendarDenied;
                    }
                    case 3: {
                        break;
                    }

                    // Other request codes are ignored.
                    default: {
                        break handled;
                    }
                }

                int indexOf3;

                // For the location request, a grant refreshes the weather widgets, while a denial
                // or a missing entry shows a toast.
                if ((indexOf3 = ArraysKt.indexOf(permissions, "android.permission.ACCESS_FINE_LOCATION")) >= 0 && grantResults[indexOf3] == 0) {
                    WallpaperViewModel wallpaperViewModel3 = this.viewModel;

                    if (wallpaperViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        wallpaperViewModel3 = null;
                    }

                    wallpaperViewModel3.updateWeatherWidgets();
                }
                else {
                    Toast.makeText(this, AppStrings.LOCATION_PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                }

                break handled;
            }

            Toast.makeText(this, AppStrings.CALENDAR_PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
        }
    }

    /** Applies the chosen language before the first fragment reads its strings. */
    private void setupLocale() {
        // Calling the getResources override runs the locale comparison and update; the return
        // value is not needed.
        getResources();
    }

    // Parses a "language_country" tag; anything else falls back to the default locale.
    private static final Locale resolveLocale(final WallpaperSettingsActivity activity) {
        List<String> split;
        String[] locales;
        final Locale locale;

        final CharSequence localeTag = EdgeToEdgeHelper.getLocaleTag(activity);
        Intrinsics.checkNotNull(localeTag);

        // An empty tag goes straight to the default locale.
        if (localeTag.length() > 0) {
            final String regex = "_";

            List<String> parts;
            trim : {
                // A limit of 0 means the split is unlimited: "pt_BR" gives [pt, BR], while "en" or
                // "zh_Hant_TW" give one or three parts and fall back to the default.
                split = (new Regex(regex)).split(localeTag, 0);
                // drop trailing empty parts
                if (!split.isEmpty()) {
                    // Walks backward to the last non-empty part and keeps everything up to it, so
                    // "en_US_" still yields two parts.
                    final ListIterator<String> iterator = split.listIterator(split.size());
                    while (iterator.hasPrevious()) {
                        if (iterator.previous().length() != 0) {
                            parts = CollectionsKt.take(split, iterator.nextIndex() + 1);
                            break trim;
                        }
                    }
                }

                // Reached when every part is empty, as with the tag "_", which gives an empty list
                // and then the default locale.
                parts = CollectionsKt.emptyList();
            }

            final String[] locales1 = parts.toArray(new String[0]);
            locales = locales1;

            if (locales1.length == 2) {
                locale = new Locale(locales[0], locales[1]);
            }
            else {
                locale = Locale.getDefault();
            }
        }
        else {
            locale = Locale.getDefault();
        }

        return locale;
    }

    /**
     * Has no members; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
