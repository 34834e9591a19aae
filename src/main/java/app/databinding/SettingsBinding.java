/*
 * Binds the settings view tree: a title text, five cards, an icon, two image views, a switch and
 * two custom-font texts. bind looks each one up by id in a fixed order and either builds the
 * binding or throws with the first missing id. inflate creates the tree from R.layout.settings and
 * hands its root to bind. No field here refers to the root except rootView, and the root is cast
 * only at the end.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardFifth;

  /**
   * Found under card_view, not under an id matching the field name.
   */
  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardFourth;

  @NonNull
  public final CardView cardSecond;

  @NonNull
  public final CardView cardThird;

  /**
   * This TextViewCustomFont is the class imported from the viewlib package, which is a different
   * class from the one the list, passcode and switch panel bindings import.
   */
  @NonNull
  public final TextViewCustomFont fontTextFirst;

  @NonNull
  public final TextViewCustomFont fontTextSecond;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Found under image_left; the constructor's imageLeft argument lands here.
   */
  @NonNull
  public final ImageView ivTickLight;

  /**
   * Found under image_right; the constructor's imageRight argument lands here.
   */
  @NonNull
  public final ImageView ivTickDark;

  @NonNull
  public final OsSwitchView switchView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters follow field order, not bind's lookup order, so match arguments by name rather than
   * by position when adding a view.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardFifth,
      @NonNull CardView cardFirst, @NonNull CardView cardFourth, @NonNull CardView cardSecond,
      @NonNull CardView cardThird, @NonNull TextViewCustomFont fontTextFirst,
      @NonNull TextViewCustomFont fontTextSecond, @NonNull AppCompatImageView iconImage,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull OsSwitchView switchView, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.cardFifth = cardFifth;
    this.cardFirst = cardFirst;
    this.cardFourth = cardFourth;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.fontTextFirst = fontTextFirst;
    this.fontTextSecond = fontTextSecond;
    this.iconImage = iconImage;
    this.ivTickLight = imageLeft;
    this.ivTickDark = imageRight;
    this.switchView = switchView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Twelve lookups are checked in the order written. If title_text and card_fifth are both absent,
   * the message names title_text only, since the first failure ends the block.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardFirst = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_second;
      CardView cardSecond = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.card_third;
      CardView cardThird = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = R.id.card_fourth;
      CardView cardFourth = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFourth == null) {
        break missingId;
      }

      id = R.id.card_fifth;
      CardView cardFifth = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFifth == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.image_left;
      ImageView imageLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.switch_view;
      OsSwitchView switchView = (OsSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.font_text_first;
      TextViewCustomFont fontTextFirst = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontTextFirst == null) {
        break missingId;
      }

      id = R.id.font_text_second;
      TextViewCustomFont fontTextSecond = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (fontTextSecond == null) {
        break missingId;
      }

      // The root cast happens only here, after all twelve children were found. A root that is not
      // a ConstraintLayout then fails with ClassCastException rather than the missing-view
      // message.
      return new SettingsBinding((ConstraintLayout) rootView, cardFifth, cardFirst, cardFourth,
          cardSecond, cardThird, fontTextFirst, fontTextSecond, iconImage, imageLeft, imageRight,
          switchView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false makes inflate return the layout root itself,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
