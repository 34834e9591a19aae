/*
 * Binds the passcode_layout view tree. It covers text views under title_text, passcode_length,
 * font_hint and font_footer, a card, a passcode view, and a nested number-pad binding. bind finds
 * these in a fixed order, wraps the view under header_binding in its own NumberPadBinding, and
 * throws naming the first id it cannot find. getView is a second accessor that returns the same
 * root as getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.alretra.lockscreen.common.PasscodeView;
import com.alretra.lockscreen.common.TextViewCustomFont;

public final class PasscodeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextViewCustomFont cancelLabel;

  @NonNull
  public final TextViewCustomFont warning;

  @NonNull
  public final TextViewCustomFont passCodeType;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * This is a nested binding built by NumberPadBinding.bind from the view under header_binding,
   * not a view itself; reach that view's children through it.
   */
  @NonNull
  public final NumberPadBinding keypad;

  @NonNull
  public final PasscodeView passcodeView;

  /**
   * Parameter names differ from the fields: fontFooter goes to cancelLabel, fontHint to warning,
   * fontSubtitle to passCodeType, fontTitle to titleText and headerBinding to keypad.
   */
  private PasscodeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout content, @NonNull TextViewCustomFont fontFooter,
      @NonNull TextViewCustomFont fontHint, @NonNull TextViewCustomFont fontSubtitle,
      @NonNull TextViewCustomFont fontTitle, @NonNull NumberPadBinding headerBinding,
      @NonNull PasscodeView passcodeView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.content = content;
    this.cancelLabel = fontFooter;
    this.warning = fontHint;
    this.passCodeType = fontSubtitle;
    this.titleText = fontTitle;
    this.keypad = headerBinding;
    this.passcodeView = passcodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The root view, under the name the screens call. */
  @NonNull
  public ConstraintLayout getView() {
    return rootView;
  }

  @NonNull
  public static PasscodeLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.title_text;
      TextViewCustomFont fontTitle = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontTitle == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      // The CardView under cancel_button is what ends up in the cardView field.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.passcode_length;
      TextViewCustomFont fontSubtitle = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontSubtitle == null) {
        break missingId;
      }

      id = R.id.header_binding;
      // Looked up as a plain View because it only serves as the root passed to
      // NumberPadBinding.bind below.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Runs only after header_binding was found; any exception from this call stops bind before
      // font_hint and the later ids are checked.
      NumberPadBinding headerBinding_ = NumberPadBinding.bind(headerBinding);

      id = R.id.font_hint;
      TextViewCustomFont fontHint = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontHint == null) {
        break missingId;
      }

      id = R.id.passcode_view;
      PasscodeView passcodeView = (PasscodeView) ViewBindings.findChildViewById(rootView, id);
      if (passcodeView == null) {
        break missingId;
      }

      // content is not looked up; it is the root itself, so content and getRoot() return the same
      // object. A root of another type fails here with ClassCastException before font_footer is
      // checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.font_footer;
      TextViewCustomFont fontFooter = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontFooter == null) {
        break missingId;
      }

      return new PasscodeLayoutBinding((ConstraintLayout) rootView, cardView, content, fontFooter,
          fontHint, fontSubtitle, fontTitle, headerBinding_, passcodeView);
    }
    // For example, if passcode_view is missing, every earlier lookup has passed and the message
    // ends in id/passcode_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PasscodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates passcode_layout against the parent for layout params only; attaching is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.passcode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
