/*
 * Lets the user choose the app's night mode: light, dark, or following the system through a
 * switch. The mode saved in LockScreenPrefs is applied before the layout is inflated, and then
 * syncState draws the tick icons and the switch. Clicks and switch changes all go to setThemeMode,
 * which saves the mode, applies it with AppCompatDelegate and redraws. Window insets pad the root
 * view so content stays clear of system bars and cutouts.
 */
package com.alretra.lockscreen.screens;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.norravo.common.osview.view.OsSwitchView;

import app.databinding.SettingsBinding;

import kotlin.Unit;

import app.language.LocalizedActivity;

import app.lockscreen.util.LockScreenPrefs;
import app.lockscreen.util.ViewExtensionsKt;

/**
 * AppearanceActivity – theme-mode picker (Light / Dark / follow system) using OsSwitchView.
 *
 * <p>Applies the selected mode with {@code setDefaultNightMode()}.
 */
public final class AppearanceActivity extends LocalizedActivity {

    private SettingsBinding binding;
    /** Currently selected mode. -1 means "follow system" (auto) mode. */
    private int currentMode = -1;

    @Override
    public void applyInsets(View contentView) {
        // Installs the inset listener on the given view. applyWindowInsets pads binding's root, so
        // binding must be set before insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, AppearanceActivity.this::applyWindowInsets);
    }

    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars()
                | WindowInsetsCompat.Type.navigationBars()
                | WindowInsetsCompat.Type.displayCutout());
        View root = binding.getRoot();
        root.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returning CONSUMED stops the insets from reaching child views, so the padding is applied
        // only once, at the root.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply the saved mode before inflating the layout
        int savedMode = LockScreenPrefs.getThemeAppearance(this);
        // Applying the mode before inflation means the layout inflates with the saved night mode
        // already in effect.
        AppCompatDelegate.setDefaultNightMode(savedMode);

        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // currentMode starts from the stored mode, so clicking the option that is already chosen
        // is ignored by setThemeMode.
        currentMode = LockScreenPrefs.getThemeAppearance(this);
        syncState();
        setupListeners();
    }

    // ─── Mode selection ───────────────────────────────────────────────────────

    private void setThemeMode(int mode) {
        // Skipping an unchanged mode avoids rewriting the pref and re-applying the same night
        // mode.
        if (currentMode == mode) return;
        currentMode = mode;
        LockScreenPrefs.setThemeAppearance(this, mode);
        AppCompatDelegate.setDefaultNightMode(mode);
        updateTickIcons(mode);
        // The switch is checked only for -1, so choosing light or dark turns it off.
        binding.switchView.setChecked(mode == -1, false);
    }

    // ─── Dark-mode detection ─────────────────────────────────────────────────

    private boolean isDarkMode(Context ctx) {
        // Masks uiMode down to its night bits. The result is true only for UI_MODE_NIGHT_YES, so
        // NIGHT_NO and NIGHT_UNDEFINED both count as light.
        int nightModeFlags = ctx.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    // ─── Listeners ────────────────────────────────────────────────────────────

    private void setupListeners() {
        final AppearanceActivity activity = this;

        // Close → finish
        binding.cardFirst.setOnClickListener(v -> onCloseClicked(activity, v));

        // Light mode
        ImageView ivTickLight = binding.ivTickLight;
        // The Kotlin default-argument bitmask 1 marks the first parameter as defaulted. The 0L is
        // therefore ignored and the debounce interval takes its default value.
        ViewExtensionsKt.setDebouncedClickListener$default(
                ivTickLight,
                0L,
                (v) -> onLightClicked(activity, v),
                1,
                null);

        // Dark mode
        ImageView ivTickDark = binding.ivTickDark;
        ViewExtensionsKt.setDebouncedClickListener$default(
                ivTickDark,
                0L,
                (v) -> onDarkClicked(activity, v),
                1,
                null);

        // Switch → follow system
        binding.switchView.setCheckChangeListener((v, checked) ->
                onSwitchChanged(activity, v, checked));
    }

    // ─── Initial state ────────────────────────────────────────────────────────

    private void syncState() {
        updateTickIcons(currentMode);
        // Checked = follow system
        binding.switchView.setChecked(currentMode == -1, false);
    }

    private void updateTickIcons(int mode) {
        // Each tick depends on both the mode and the current UI night state. For MODE_NIGHT_NO,
        // light shows selected whatever isDark is, and dark shows unselected when the UI is light.
        // For follow-system (-1) on a dark UI, light shows unselected and dark shows selected.
        boolean isDark = isDarkMode(this);
        // 2131231247 marks the selected option, 2131231324 an unselected one
        binding.ivTickLight.setImageResource(
                mode != AppCompatDelegate.MODE_NIGHT_NO && isDark ? 2131231324 : 2131231247);
        binding.ivTickDark.setImageResource(
                mode != AppCompatDelegate.MODE_NIGHT_YES && !isDark ? 2131231324 : 2131231247);
    }

    // ─── Click handlers ───────────────────────────────────────────────────────

    private static void onCloseClicked(AppearanceActivity activity, View it) {
        activity.finish();
    }

    private static Unit onLightClicked(AppearanceActivity activity, View it) {
        activity.setThemeMode(AppCompatDelegate.MODE_NIGHT_NO);
        return Unit.INSTANCE;
    }

    private static Unit onDarkClicked(AppearanceActivity activity, View it) {
        activity.setThemeMode(AppCompatDelegate.MODE_NIGHT_YES);
        return Unit.INSTANCE;
    }

    private static Unit onSwitchChanged(AppearanceActivity activity, OsSwitchView v, boolean checked) {
        if (checked) {
            // -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, the same value syncState checks
            // for the switch.
            activity.setThemeMode(-1);
        } else {
            // Turning follow-system off keeps what the user currently sees: the mode is fixed to
            // dark if the UI is in night mode now, and to light otherwise.
            activity.setThemeMode(activity.isDarkMode(activity)
                    ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
        return Unit.INSTANCE;
    }
}
