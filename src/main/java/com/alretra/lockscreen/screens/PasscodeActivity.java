/*
 * Shows a settings panel with a switch that turns the lock-screen passcode on or off, and a button
 * that opens PasscodeChangeActivity to set or change the code. onCreate inflates the layout, reads
 * the saved on/off flag, wires the listeners, and either loads a native ad or hides its frame.
 * onResume re-reads the flag and the stored code, so the panel reflects whatever the change screen
 * saved. The switch shows checked, and the change button is clickable, only when the flag is on
 * and a code is stored; the fields passcodeEnabled and hasNoPasscode carry those two facts between
 * the methods.
 */
package com.alretra.lockscreen.screens;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ads.placement.AdPlacement;
import app.databinding.SwitchPanelBinding;
import app.eventlog.EventSender;
import app.lockscreen.BaseLockScreenActivity;
import app.lockscreen.util.LockScreenPrefs;

import ads.screen.AdFormat;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.norravo.common.osview.view.OsSwitchView;
import com.alretra.lockscreen.R;

import java.util.ArrayList;

import kotlin.Unit;

public final class PasscodeActivity extends BaseLockScreenActivity implements EventSender {
    public static final Companion Companion = new Companion(null);
    /**
     * Copy of the saved passcode-on flag, loaded in onCreate and onResume and replaced on each
     * switch change.
     */
    private boolean passcodeEnabled;
    private SwitchPanelBinding binding;
    /**
     * True when the stored passcode string is empty; it is recomputed before each use because the
     * change screen can store a code while this screen is paused.
     */
    private boolean hasNoPasscode;

    private final void openChangePasscode() {
        sendEventWithValue("click", "btn_change_passcode");
        startActivity(new Intent(this, PasscodeChangeActivity.class));
    }

    /**
     * Saves the new switch value, then forces it off when no code is stored, so the saved flag is
     * never left on without a code. Example: turning the switch on with an empty stored code saves
     * false, leaves the change button unclickable and opens the change screen; once a code is
     * saved there, onResume finds the flag on and the code non-empty and shows the switch checked.
     */
    private final void onPasscodeSwitchChanged(boolean isEnabled) {
        if (isEnabled) {
            sendEventWithValue("click", "btn_use_passcode_true");
        } else {
            sendEventWithValue("click", "btn_use_passcode_false");
        }

        this.passcodeEnabled = isEnabled;
        LockScreenPrefs.setPassUsed(this, isEnabled);

        this.hasNoPasscode = isPasscodeEmpty();
        if (this.hasNoPasscode) {
            LockScreenPrefs.setPassUsed(this, false);
        }

        // throwUninitializedPropertyAccessException throws, so the null assignment after it never
        // runs; touching the panel before onCreate inflates the layout fails here.
        SwitchPanelBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.changePasscodeButton.setClickable(isEnabled && !hasNoPasscode);
        binding.changePasscodeText.setTextColor(ContextCompat.getColor(
                this,
                isEnabled && !hasNoPasscode ? R.color.regular : R.color.secondary
        ));

        String passCode = LockScreenPrefs.getPassCode(this);
        Intrinsics.checkNotNullExpressionValue(passCode, "getPass(...)");
        boolean noPass = passCode.length() == 0;
        // Only turning the switch on with no stored code opens the change screen; turning it off
        // never does.
        if (noPass && isEnabled) {
            startActivity(new Intent(this, PasscodeChangeActivity.class));
        }

    }

    private final boolean isPasscodeEmpty() {
        String passCode = LockScreenPrefs.getPassCode(this);
        Intrinsics.checkNotNullExpressionValue(passCode, "getPass(...)");
        return passCode.length() == 0;
    }

    private final void setupNativeAd() {
        SwitchPanelBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.nativeAdFrame.setTag("passcode_scr");

        // The feature flag chooses between requesting a medium native ad into the frame and
        // removing the frame from the layout with GONE.
        if (LockScreenPrefs.isFeatureEnabled("show_native_on_passcode_settings")) {
            FrameLayout frame = binding.nativeAdFrame;
            Intrinsics.checkNotNullExpressionValue(frame, "nativeAdFrame");
            showAds(
                    frame,
                    AdFormat.NATIVE_MEDIUM,
                    AdPlacement.Type.PASSCODE_NATIVE,
                    null,
                    new ArrayList<>()
            );
        } else {
            binding.nativeAdFrame.setVisibility(View.GONE);
        }
    }

    private final void setupListeners() {
        SwitchPanelBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.changePasscodeButton.setOnClickListener(view -> onChangeClicked(this, view));

        binding.cardView.setOnClickListener(view -> onBackClicked(this, view));

        binding.passcodeSwitch.setCheckChangeListener((view, isEnabled) -> onSwitchChanged(this, view, isEnabled));

        // The initial state combines the saved flag with whether a code exists, so a flag left on
        // with no code still shows the switch unchecked.
        this.hasNoPasscode = isPasscodeEmpty();
        binding.passcodeSwitch.setChecked(this.passcodeEnabled && !this.hasNoPasscode, false);

        updateSwitchState();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getEventName() {
        // The same string is used as the ad frame tag in setupNativeAd.
        return "passcode_scr";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before inflation so the layout is built under the saved appearance setting.
        AppCompatDelegate.setDefaultNightMode(LockScreenPrefs.getThemeAppearance(this));

        binding = SwitchPanelBinding.inflate(getLayoutInflater());
        SwitchPanelBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        setContentView(binding.getView());
        // Must be loaded before setupListeners, which uses it for the initial switch state.
        this.passcodeEnabled = LockScreenPrefs.isPassUsed(this);

        setupListeners();
        setupNativeAd();

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        applyInsets(binding.getView());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both values are re-read because PasscodeChangeActivity may have stored a code and turned
        // the flag on while this screen was in the background.
        this.hasNoPasscode = isPasscodeEmpty();
        this.passcodeEnabled = LockScreenPrefs.isPassUsed(this);
        this.binding.passcodeSwitch.setChecked(this.passcodeEnabled && !this.hasNoPasscode, false);

        updateSwitchState();
    }

    private static final void onChangeClicked(
            PasscodeActivity activity,
            View view
    ) {
        activity.openChangePasscode();
    }

    private static final void onBackClicked(
            PasscodeActivity activity,
            View view
    ) {
        activity.finish();
    }

    /**
     * Returns Unit because the switch's listener is a Kotlin function type.
     */
    private static final Unit onSwitchChanged(
            PasscodeActivity activity,
            OsSwitchView view,
            boolean isEnabled
    ) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        activity.onPasscodeSwitchChanged(isEnabled);
        return Unit.INSTANCE;
    }

    /**
     * Applies the combined state to the change button: clickable with red text only when the flag
     * is on and a code is stored, otherwise unclickable with grey text.
     */
    private final void updateSwitchState() {
        SwitchPanelBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.changePasscodeButton.setClickable(this.passcodeEnabled && !this.hasNoPasscode);
        binding.changePasscodeText.setTextColor(ContextCompat.getColor(
                this,
                this.passcodeEnabled && !this.hasNoPasscode ? R.color.red : R.color.textGray_2
        ));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
