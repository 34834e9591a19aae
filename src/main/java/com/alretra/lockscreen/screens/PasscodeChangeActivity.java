/*
 * Runs the keypad screen that sets or replaces the lock-screen passcode in three steps: LOGIN
 * checks the current code, CREATE_PASS records a new one, and CONFIRM_PASS requires it to be typed
 * again. Each digit tap appends to input and adds a dot to passcodeView, which then calls
 * onPasscodeComplete. That callback compares or stores input according to step and moves to the
 * next step. A matching confirmation turns the passcode-on flag on and locks the keypad; after 2.5
 * seconds it stores the code and its length and closes. If no code is stored yet,
 * refreshPasscodeState starts directly at CREATE_PASS.
 */
package com.alretra.lockscreen.screens;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.PasscodeLayoutBinding;
import app.lockscreen.BaseLockScreenActivity;
import app.lockscreen.util.LockScreenPrefs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.common.PasscodeView;
import com.alretra.lockscreen.common.TextViewNumber;
import com.alretra.lockscreen.services.ServiceControl;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.text.StringsKt;

public final class PasscodeChangeActivity extends BaseLockScreenActivity implements
        View.OnClickListener,
        View.OnLongClickListener,
        PasscodeView.OnPasscodeCompleteListener {

    private PasscodeLayoutBinding binding;
    private PasscodeView passcodeView;

    /**
     * Digits typed in the current step; cleared whenever a step starts, a wrong code is shown, the
     * length changes or the delete key is long-pressed.
     */
    private String input = "";
    /**
     * New code captured at the end of CREATE_PASS and compared against input during CONFIRM_PASS.
     */
    private String firstPasscode = "";
    /**
     * Digit count, loaded from the stored type, switched between 4 and 6 by the length label, and
     * saved alongside the code.
     */
    private int passcodeLength;
    /**
     * Number of completed entries in the current step, shown in the wrong-code warning; each
     * show*Step method resets it to 0.
     */
    private int attemptCount;
    /**
     * Set once saving starts and never cleared; every input handler returns early while it is
     * true.
     */
    private boolean locked;
    private PasscodeStep step = PasscodeStep.LOGIN;

    private void startNotificationService() {
        Intent serviceIntent = new Intent(this, ServiceControl.class);
        serviceIntent.putExtra("data_notification_center", 5);
        startService(serviceIntent);
    }

    /**
     * Marks the passcode as used at once, but the code and its length are written only in
     * saveAndFinish after 2500 ms.
     */
    private void finishWithDelay() {
        setLoadingOverlayVisible(true);
        LockScreenPrefs.setPassUsed(this, true);
        locked = true;
        // Block the keypad while the new passcode is being saved
        binding.keypad.getView().setClickable(false);
        binding.keypad.getView().setFocusable(false);
        new Handler().postDelayed(() -> saveAndFinish(this), 2500L);
    }

    private static final void saveAndFinish(PasscodeChangeActivity activity) {
        // input still holds the confirmed code here, because locked has blocked further digits,
        // deletes and length changes since the delay started.
        LockScreenPrefs.setPassCode(activity, activity.input);
        LockScreenPrefs.setPassType(activity, activity.passcodeLength);
        activity.setLoadingOverlayVisible(false);
        activity.finish();
    }

    private void clearLastDigit() {
        if (locked) {
            return;
        }
        passcodeView.removeDot();
        // The guard stops dropLast from running on empty input, though the dot is removed in
        // either case.
        if (input.length() > 0) {
            input = StringsKt.dropLast(input, 1);
        }
    }

    private void togglePasscodeLength() {
        if (locked) {
            return;
        }
        // 4 becomes 6, and 6 or any other value, including an unexpected stored type, becomes 4.
        passcodeLength = passcodeLength == 4 ? 6 : 4;
        // The label names the other length as the option to switch to: at 6 digits it shows the
        // 4-digit text.
        binding.passCodeType.setText(getText(passcodeLength == 6 ? R.string.set_password_4_number : R.string.set_password_6_number));

        // Resizing the dots and discarding partial input together keep input's length in step with
        // the dot count.
        passcodeView.setDotCount(passcodeLength);
        // The new length is stored only when a passcode of that length is saved.

        input = "";
        startNotificationService();
    }

    private void bindNumberButtons() {
        // Each number button reports its digit as a string to onDigitEntered; delete, cancel and
        // the length label are routed through onClick by view id.
        List<TextViewNumber> numbers = CollectionsKt.listOf(
                binding.keypad.digitOne,
                binding.keypad.digitTwo,
                binding.keypad.digitThree,
                binding.keypad.digitFour,
                binding.keypad.digitFive,
                binding.keypad.digitSix,
                binding.keypad.digitSeven,
                binding.keypad.digitEight,
                binding.keypad.digitNine,
                binding.keypad.digitZero
        );

        Iterator<TextViewNumber> iterator = numbers.iterator();
        while (iterator.hasNext()) {
            iterator.next().setOnNumberClickListener(value -> onDigitEntered(this, value));
        }

        binding.keypad.deleteButton.setOnClickListener(this);
        binding.keypad.deleteButton.setOnLongClickListener(this);

        binding.cardView.setOnClickListener(this);
        binding.passCodeType.setOnClickListener(this);

        // passcodeView must be assigned here, before refreshPasscodeState, because the show*Step
        // methods it calls use it.
        passcodeView = binding.passcodeView;
        passcodeView.setCheckPassListener(this);
    }

    private static final Unit onDigitEntered(
            PasscodeChangeActivity activity,
            String digit
    ) {
        Intrinsics.checkNotNullParameter(digit, "it");
        if (activity.locked) {
            return Unit.INSTANCE;
        }

        // There is no length check here; passcodeView signals a full entry through
        // onPasscodeComplete.
        activity.input += digit;
        activity.passcodeView.addDot();
        return Unit.INSTANCE;
    }

    private void refreshPasscodeState() {
        passcodeLength = LockScreenPrefs.getPassType(this);
        String passCode = LockScreenPrefs.getPassCode(this);
        Intrinsics.checkNotNullExpressionValue(passCode, "getPass(...)");
        // With no stored code there is nothing to verify, so the flow starts at CREATE_PASS;
        // otherwise the current code must be entered first.
        if (passCode.length() == 0) {
            setStep(PasscodeStep.CREATE_PASS);
            showCreateStep();
        } else {
            setStep(PasscodeStep.LOGIN);
            showLoginStep();
        }
    }

    private void showWrongPasscode() {
        LockScreenPrefs.vibrate(this);
        LockScreenPrefs.shakeView(passcodeView);
        LockScreenPrefs.shakeView(binding.titleText);

        binding.warning.setVisibility(View.VISIBLE);
        // The warning shows attemptCount, so the second wrong entry in a step shows 2.
        binding.warning.setText(getString(R.string.warning_password_incorrect, attemptCount));

        input = "";
        passcodeView.reset();
    }

    /**
     * Slides the dots and title, then fades them out when the slide ends; it also clears input and
     * the dots so the next step starts empty.
     */
    private void animateStepTransition() {
        final Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        final Animation slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_to_right);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                passcodeView.startAnimation(fadeOutAnimation);
                binding.titleText.startAnimation(fadeOutAnimation);
            }
        });

        passcodeView.startAnimation(slideAnimation);
        binding.titleText.startAnimation(slideAnimation);
        binding.warning.setVisibility(View.GONE);

        input = "";
        passcodeView.reset();
    }

    private void setStep(PasscodeStep step) {
        this.step = step;
    }

    private void showConfirmStep() {
        // The length can be changed only while creating, so the label is hidden during
        // confirmation.
        binding.passCodeType.setVisibility(View.GONE);
        input = "";
        binding.titleText.setText(R.string.set_password_confirm);
        binding.warning.setVisibility(View.GONE);
        passcodeView.setDotCount(passcodeLength);
        attemptCount = 0;
        binding.cancelLabel.setText(R.string.password_fail);
    }

    private void showCreateStep() {
        binding.passCodeType.setVisibility(View.VISIBLE);
        input = "";
        binding.titleText.setText(getText(R.string.set_password));
        binding.passCodeType.setText(getText(passcodeLength == 6 ? R.string.set_password_4_number : R.string.set_password_6_number));

        passcodeView.setDotCount(passcodeLength);
        attemptCount = 0;
        binding.cancelLabel.setText(R.string.cancel);
    }

    private void showLoginStep() {
        input = "";
        binding.titleText.setText(getText(R.string.input_password));
        binding.passCodeType.setText(getText(passcodeLength == 6 ? R.string.set_password_4_number : R.string.set_password_6_number));
        binding.warning.setVisibility(View.GONE);
        passcodeView.setDotCount(passcodeLength);
        attemptCount = 0;
    }

    @Override
    public void onPasscodeComplete() {
        // Counted before the step check; when a step is left, its show*Step method resets the
        // count to 0 right afterwards.
        attemptCount++;

        // Example: with a stored code, a correct entry moves to CREATE_PASS. There the new code is
        // copied to firstPasscode before animateStepTransition clears input. A matching second
        // entry then calls finishWithDelay, while a mismatch stays in CONFIRM_PASS and keeps
        // firstPasscode.
        switch (step) {
            case LOGIN:
                if (kotlin.jvm.internal.Intrinsics.areEqual(input, LockScreenPrefs.getPassCode(this))) {
                    animateStepTransition();
                    setStep(PasscodeStep.CREATE_PASS);
                    showCreateStep();
                } else {
                    showWrongPasscode();
                }
                break;

            case CREATE_PASS:
                firstPasscode = input;
                animateStepTransition();
                setStep(PasscodeStep.CONFIRM_PASS);
                showConfirmStep();
                break;

            case CONFIRM_PASS:
                if (kotlin.jvm.internal.Intrinsics.areEqual(input, firstPasscode)) {
                    finishWithDelay();
                } else {
                    showWrongPasscode();
                }
                break;
        }
    }

    public void onClick(View view) {
        // Null-safe view id lookup; any id other than the three below does nothing.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        if (id != null && id.intValue() == R.id.button_del) {
            clearLastDigit();
        } else if (id != null && id.intValue() == R.id.passcode_length) {
            togglePasscodeLength();
        } else if (id != null && id.intValue() == R.id.cancel_button) {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PasscodeLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getView());
        applyInsets(binding.getView());

        bindNumberButtons();
        refreshPasscodeState();
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press on delete clears the whole entry, unless saving has started.
        if (view != null && view.getId() == R.id.button_del && !locked) {
            passcodeView.reset();
            input = "";
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Steps in the order the flow moves through them; $ENTRIES is the Kotlin enum entries list
     * built from values().
     */
    private enum PasscodeStep {
        LOGIN,
        CREATE_PASS,
        CONFIRM_PASS;

        private static final EnumEntries<PasscodeStep> $ENTRIES =
                EnumEntriesKt.enumEntries(values());
    }
}
