/*
 * Passcode pad for the lock screen. Each digit key appends to an in-memory string and to the dot
 * indicator, and when PasscodeView calls onCheckPass the string is compared with the stored
 * passcode. A match calls onUnlock; a mismatch plays error animations, clears the entry and puts
 * the action button in back mode. The action button deletes the last digit during entry and
 * otherwise calls onBack, while cancel calls onCancel. setListenerPassCodeScreen must be called
 * before any check or button press.
 */
package com.alretra.lockscreen.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.common.PasscodeView;
import com.alretra.lockscreen.common.TextViewNumber;

import utils.Commons;

public class PasscodeScreen extends ConstraintLayout
    implements TextViewNumber.NumberTextListener, PasscodeView.CheckPassListener,
    View.OnClickListener {

  private PasscodeView passcodeView;
  private TextView actionButton, cancelButton, titleText;
  private ImageView icon;
  /**
   * Digits typed so far; emptied after an unlock, after a failure and whenever the screen becomes
   * visible.
   */
  private String passcode = "";
  private int passLength;
  private TextViewNumber numberKey9, numberKey1, numberKey2, numberKey3, numberKey4, numberKey5,
      numberKey6, numberKey7, numberKey8, numberKey0;
  private PasscodeState passcodeState;
  private PasscodeScreen.ScreenListener screenListener;

  public PasscodeScreen(Context context, AttributeSet attrs) {
    super(context, attrs);
    readPassLength(context);
    initViews(context);
  }

  private void readPassLength(Context context) {
    passLength = Commons.getPasscodeLength(context);
  }

  /**
   * Besides clearing, reports the wrong passcode and plays error animations, so resetPasscode is
   * not a silent clear.
   */
  private void clearPasscode() {
    Commons.notifyWrongPasscode(getContext());
    Commons.playErrorAnimation(passcodeView);
    Commons.playErrorAnimation(icon);
    passcode = "";
    passcodeView.reset();
  }

  /**
   * ENTER_PASS labels the action button cancel and makes it delete digits; CAN_OUT labels it back
   * and makes it leave.
   */
  private void setState(PasscodeState state) {
    passcodeState = state;
    actionButton.setText(
        getContext()
            .getText(
                state == PasscodeState.ENTER_PASS ? R.string.string_cancel : R.string.string_back));
    titleText.setText(getContext().getText(R.string.title_passcode));
  }

  @Override
  public void onNumberEntered(String number) {
    // Every digit switches to ENTER_PASS, so the action button then deletes instead of leaving.
    setState(PasscodeState.ENTER_PASS);
    passcode += number;
    passcodeView.addDigit();
  }

  enum PasscodeState {
    ENTER_PASS,
    CAN_OUT
  }

  public void initViews(Context context) {
    // Detaches old children and removes this view from any parent before inflating; any Throwable
    // here is ignored.
    try {
      this.removeAllViews();
      if (this.getParent() != null) {
        ((ViewGroup) this.getParent()).removeView(this);
      }
    } catch (Throwable e) {
    }

    LayoutInflater.from(context).inflate(R.layout.activity_passcode_screen, this, true);
    passcodeView = findViewById(R.id.passcode_view);
    passcodeView.setCheckPassListener(this);
    passcodeView.setPasscodeLength(passLength);
    actionButton = findViewById(R.id.btn_forgot_passcode);
    actionButton.setOnClickListener(this);
    titleText = findViewById(R.id.title_passcode_screen);
    cancelButton = findViewById(R.id.btn_cancel);
    cancelButton.setOnClickListener(this);
    icon = findViewById(R.id.logo_screen);
    numberKey9 = findViewById(R.id.k9);
    numberKey9.setNumberTextViewClick(this);
    numberKey1 = findViewById(R.id.k1);
    numberKey1.setNumberTextViewClick(this);
    numberKey2 = findViewById(R.id.k2);
    numberKey2.setNumberTextViewClick(this);
    numberKey3 = findViewById(R.id.k3);
    numberKey3.setNumberTextViewClick(this);
    numberKey4 = findViewById(R.id.k4);
    numberKey4.setNumberTextViewClick(this);
    numberKey5 = findViewById(R.id.k5);
    numberKey5.setNumberTextViewClick(this);
    numberKey6 = findViewById(R.id.k6);
    numberKey6.setNumberTextViewClick(this);
    numberKey7 = findViewById(R.id.k7);
    numberKey7.setNumberTextViewClick(this);
    numberKey8 = findViewById(R.id.k8);
    numberKey8.setNumberTextViewClick(this);
    numberKey0 = findViewById(R.id.k0);
    numberKey0.setNumberTextViewClick(this);

    // Starts transparent; onVisibilityChanged fades the screen in.
    setAlpha(0);
  }

  public void resetPasscode() {
    clearPasscode();
  }

  public void hideWithAnimation() {
    numberKey9.animateHide();
    numberKey1.animateHide();
    numberKey2.animateHide();
    numberKey3.animateHide();
    numberKey4.animateHide();
    numberKey5.animateHide();
    numberKey6.animateHide();
    numberKey7.animateHide();
    numberKey8.animateHide();
    numberKey0.animateHide();

    actionButton.animate().alpha(0).setDuration(50).setInterpolator(new DecelerateInterpolator()).start();
    cancelButton.animate().alpha(0).setDuration(50).setInterpolator(new DecelerateInterpolator()).start();

    // The screen fades only after a 130 ms delay, once the 50 ms button fades have ended.
    this.animate()
        .alpha(0)
        .setStartDelay(130)
        .setDuration(300)
        .setInterpolator(new AccelerateInterpolator())
        .start();
  }

  public PasscodeView getPassCodeView() {
    return passcodeView;
  }

  @Override
  public void onCheckPass() {
    if (passcode.equals(Commons.getPasscode(getContext()))) {
      screenListener.onUnlock();
      passcode = "";
    } else {
      resetPasscode();
      // The failure path clears the entry first, then puts the action button back in its leave
      // mode.
      setState(PasscodeState.CAN_OUT);
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.btn_forgot_passcode) {
      if (passcodeState == PasscodeState.ENTER_PASS) {
        passcode = Commons.deleteLastDigit(passcode);
        passcodeView.removeDigit();
        // Deleting the last digit returns to CAN_OUT, so the next press calls onBack.
        if (passcode.equals("")) {
          setState(PasscodeState.CAN_OUT);
        }
      } else {
        screenListener.onBack();
      }
    } else if (id == R.id.btn_cancel) {
      screenListener.onCancel();
    }
  }

  @Override
  protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibility == VISIBLE) {
      passcode = "";
      passcodeView.reset();
      setState(PasscodeState.CAN_OUT);
      actionButton.animate().alpha(1).setDuration(50).setInterpolator(new DecelerateInterpolator()).start();
      cancelButton.animate().alpha(1).setDuration(50).setInterpolator(new DecelerateInterpolator()).start();
      // setStartDelay(0) is needed because the view's animator keeps the 130 ms delay set by
      // hideWithAnimation.
      this.animate()
          .alpha(1)
          .translationY(0)
          .setStartDelay(0)
          .setDuration(500)
          .setInterpolator(new DecelerateInterpolator())
          .start();
    } else {
      // Hidden at once, so the next fade-in starts from alpha 0.
      setAlpha(0);
    }
  }

  public interface ScreenListener {
    void onCancel();

    void onUnlock();

    void onBack();
  }

  public void setListenerPassCodeScreen(PasscodeScreen.ScreenListener screenListener) {
    this.screenListener = screenListener;
  }
}
