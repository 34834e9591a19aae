/*
 * Base for lock-screen activities. Before creation it sets the saved night mode, edge-to-edge
 * drawing and an opening transition, and it wraps every content layout in a root that also holds a
 * loading overlay. setLoadingOverlayVisible shows or hides that overlay with a spinning icon, dims
 * the status bar while the overlay is visible and restores the saved color afterwards.
 * getResources forces a locale onto the configuration when overrideLocale is set.
 */
package app.lockscreen;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.SystemBarStyle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import ads.screen.BaseAdsActivity;

import app.lockscreen.util.LockScreenPrefs;

import com.norravo.common.launcher.ads.common.DisplayCutoutUtils;
import com.alretra.lockscreen.R;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

public abstract class BaseLockScreenActivity extends BaseAdsActivity {

    private final String TAG = BaseLockScreenActivity.class.getSimpleName();
    // Overlay processing view group
    private View overlayView;
    // Overlay processing animation icon
    private ImageView overlayIcon;
    /**
     * Tracks whether savedStatusBarColor holds the undimmed color. Repeated show calls therefore
     * never save an already-dimmed color, and hide restores the color only once.
     */
    private boolean statusBarSaved = false;

    /**
     * When non-null, getResources rewrites the configuration to this locale.
     */
    private Locale overrideLocale = null;

    private int savedStatusBarColor = -1;

    private void applyStatusBarOverlay(Window window) {
        savedStatusBarColor = window.getStatusBarColor();
        // Composites translucent black with alpha 0x66, about 40%, over the current color to
        // darken it. For example, over white it gives 153 per channel, which is #999999.
        window.setStatusBarColor(ColorUtils.compositeColors(Color.parseColor("#66000000"), savedStatusBarColor));
    }

    private void restoreStatusBarColor(Window window) {
        window.setStatusBarColor(savedStatusBarColor);
    }

    /**
     * Set the animation when opening and closing the activity
     */
    public void applyTransitionAnimation() {
        overridePendingTransition(R.anim.activity_scale_top_in, R.anim.activity_static);
    }

    /**
     * Set the processing overlay status.
     *
     * @param isShow whether to display the state
     */
    public void setLoadingOverlayVisible(boolean isShow) {
        // Nothing happens until a setContentView overload has created the overlay.
        if (overlayView != null) {
            if (isShow == true) {
                if (!statusBarSaved) {
                    // getWindow may be null, so the dim is applied only when a window exists,
                    // though the flag is set either way.
                    Optional.ofNullable(getWindow()).ifPresent(this::applyStatusBarOverlay);
                    statusBarSaved = true;
                }
                overlayView.setVisibility(View.VISIBLE);
                // The rotation animation is loaded again on each show and cleared on hide.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_scale_loading_fool);
                overlayIcon.startAnimation(animation);
            } else {
                overlayIcon.clearAnimation();
                overlayView.setVisibility(View.GONE);
                if (statusBarSaved) {
                    Optional.ofNullable(getWindow()).ifPresent(this::restoreStatusBarColor);
                    statusBarSaved = false;
                }
            }
        }
    }

    /**
     * Auto-adjust Insets
     */
    protected void applyInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {

                // Padding uses the union of the system bars and the display cutout, so content
                // stays clear of both. Returning CONSUMED means child views receive no further
                // insets.
                Insets systemBarInsets = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);

                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        // Language and country are compared separately. For example, a configuration in en_US with
        // an en_GB override differs in country, so the locale is replaced and the resources are
        // updated in place.
        if ((overrideLocale != null) && (!Objects.equals(resources.getConfiguration().locale.getLanguage(), overrideLocale.getLanguage()) ||
                !Objects.equals(resources.getConfiguration().locale.getCountry(), overrideLocale.getCountry()))) {
            resources.getConfiguration().setLocale(overrideLocale);
            resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        }

        return resources;
    }

    /**
     * The saved light, dark or system mode, set before the activity is created with it.
     */
    private void initTheme() {
        AppCompatDelegate.setDefaultNightMode(LockScreenPrefs.getThemeAppearance(this));
    }

    @Override
    public String getEventName(){
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Night mode, the transition and the edge-to-edge style are all set before super.onCreate;
        // the night mode is set again afterwards from the same preference.
        initTheme();

        applyTransitionAnimation();
        enableEdgeToEdge(
                SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
                SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        );

        super.onCreate(savedInstanceState);

        int themeAppearance  = LockScreenPrefs.getThemeAppearance(this);
        AppCompatDelegate.setDefaultNightMode(themeAppearance);

        overridePendingTransition(R.anim.activity_scale_top_in,R.anim.activity_static);

        // Cutout mode is set only from API P, where the display cutout attributes exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutoutUtils.setDisplayCutoutMode(getWindow().getAttributes(), 1);
        }

        // Content draws behind the system bars, and applyInsets supplies the padding that keeps it
        // visible.
        WindowCompat.setDecorFitsSystemWindows(
                getWindow(),
                false
        );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Set the layout by adding the processing overlay layer and inserting the content through the activity.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflate the layout and get the processing overlay view group
        ViewGroup flRootView = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_root_views, null, false);
        // Both overloads refresh these fields, so the overlay always refers to the current root.
        overlayView = flRootView.findViewById(R.id.overlay_view);
        overlayIcon = overlayView.findViewById(R.id.ic_loading);
        // Get the ViewGroup for the content of the specific activity and add layoutResID to it.
        FrameLayout flContentRoot = flRootView.findViewById(R.id.layout_content);
        // The layout is inflated without a parent and then added to the content frame of the
        // shared root.
        flContentRoot.addView(getLayoutInflater().inflate(layoutResID, null));
        // Set the content and the Insets handler
        super.setContentView(flRootView);
        // Only this overload installs the insets listener on the root.
        applyInsets(flRootView);
    }

    /**
     * Set layout based on View, add processing overlay layer and insert content through activity
     */
    @Override
    public void setContentView(View view) {
        // Inflate the layout and get the processing overlay view group
        ViewGroup flRootView = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_root_views, null, false);
        overlayView = flRootView.findViewById(R.id.overlay_view);
        overlayIcon = overlayView.findViewById(R.id.ic_loading);
        // Get the ViewGroup for the content of the specific activity and add the view to it.
        FrameLayout flContentRoot = flRootView.findViewById(R.id.layout_content);
        // The given view is added as it is; it must not already have a parent, or addView throws.
        flContentRoot.addView(view);
        super.setContentView(flRootView);
    }
}
