/*
 * Binds the switch_panel view tree: a title TextView, a card, two nested layouts, a custom-font
 * text, a frame and a switch, plus the root itself exposed as layoutSecond. bind looks these up in
 * a fixed order and throws naming the first missing id. inflate creates the tree and delegates to
 * bind. getView returns the same root as getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.norravo.common.osview.view.OsSwitchView;
import com.alretra.lockscreen.common.TextViewCustomFont;

public final class SwitchPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Holds the FrameLayout found under frame_container.
   */
  @NonNull
  public final FrameLayout nativeAdFrame;

  /**
   * Holds the ConstraintLayout found under layout_content.
   */
  @NonNull
  public final ConstraintLayout changePasscodeButton;

  @NonNull
  public final ConstraintLayout layoutSecond;

  /**
   * Holds the ConstraintLayout found under layout_switch.
   */
  @NonNull
  public final ConstraintLayout layoutThird;

  /**
   * Holds the switch found under switch_enable.
   */
  @NonNull
  public final OsSwitchView passcodeSwitch;

  /**
   * Found under title_text and typed as a plain TextView, so any TextView subclass with that id
   * passes the cast.
   */
  @NonNull
  public final TextView textView;

  /**
   * Holds the custom-font text found under font_text.
   */
  @NonNull
  public final TextViewCustomFont changePasscodeText;

  /**
   * Parameter names differ from the fields: layoutFirst becomes changePasscodeButton, switchView
   * becomes passcodeSwitch, fontText becomes changePasscodeText and frameLayout becomes
   * nativeAdFrame.
   */
  private SwitchPanelBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutSecond,
      @NonNull ConstraintLayout layoutThird, @NonNull OsSwitchView switchView,
      @NonNull TextView textView, @NonNull TextViewCustomFont fontText,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.nativeAdFrame = frameLayout;
    this.changePasscodeButton = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.passcodeSwitch = switchView;
    this.textView = textView;
    this.changePasscodeText = fontText;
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
  public static SwitchPanelBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.font_text;
      TextViewCustomFont fontText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontText == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.switch_enable;
      OsSwitchView switchView = (OsSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // layoutSecond is the root itself, so it and getRoot() return the same object. A root of another
      // type fails here before layout_switch is checked.
      ConstraintLayout layoutSecond = (ConstraintLayout) rootView;

      id = R.id.layout_switch;
      ConstraintLayout layoutThird = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      return new SwitchPanelBinding((ConstraintLayout) rootView, cardView, layoutFirst,
          layoutSecond, layoutThird, switchView, textView, fontText, frameLayout);
    }
    // For example, if layout_switch is the only absent id, every earlier lookup passes, the root
    // cast succeeds and the message ends in id/layout_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwitchPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, so the returned root is the panel itself and
    // can be handed straight to bind.
    View root = inflater.inflate(R.layout.switch_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
