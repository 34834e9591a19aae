/*
 * Holds typed references to the views of one layout whose root is a ConstraintLayout: two
 * OneShotBlurConstraintLayout blur areas, two AdvancedCardView cards, an inner CardView, an icon,
 * a label and a caption. inflate builds the view tree detached from any parent, adds it to the
 * parent only when asked, and then hands it to bind. bind looks up each child by id in a fixed
 * order and either builds the binding or throws. Every field is final and is set once in the
 * private constructor, so a binding keeps the views that were found at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretra.lockscreen.common.TextViewCustomFont;
import com.alretra.lockscreen.customView.blur.OneShotBlurConstraintLayout;
import com.sinaseyfi.advancedcardview.AdvancedCardView;

/**
 * Implements ViewBinding, so callers can reach the root through getRoot as well as through the
 * named child fields.
 */
public final class BlurCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final AdvancedCardView cardOuter;

  @NonNull
  public final CardView cardInner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextViewCustomFont caption;

  @NonNull
  public final AdvancedCardView cardFooter;

  @NonNull
  public final OneShotBlurConstraintLayout blurFooter;

  /**
   * Private, so an instance can only come from bind, which passes views it has already checked for
   * null.
   */
  private BlurCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull AdvancedCardView cardOuter,
      @NonNull CardView cardInner, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull TextViewCustomFont caption, @NonNull AdvancedCardView cardFooter,
      @NonNull OneShotBlurConstraintLayout blurFooter) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.cardOuter = cardOuter;
    this.cardInner = cardInner;
    this.icon = icon;
    this.label = label;
    this.caption = caption;
    this.cardFooter = cardFooter;
    this.blurFooter = blurFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the parent supply the root's layout
    // params without adding it; the explicit addView below does the adding when the caller asks
    // for it.
    View root = inflater.inflate(2131558560, parent, false);
    // Attaching happens before binding, so if bind throws, the new view has already been added to
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362026;
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = 2131362045;
      AdvancedCardView cardOuter = ViewBindings.findChildViewById(rootView, id);
      if (cardOuter == null) {
        break missingId;
      }

      id = 2131362181;
      CardView cardInner = ViewBindings.findChildViewById(rootView, id);
      if (cardInner == null) {
        break missingId;
      }

      id = 2131362435;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363153;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131363178;
      TextViewCustomFont caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = 2131363204;
      AdvancedCardView cardFooter = ViewBindings.findChildViewById(rootView, id);
      if (cardFooter == null) {
        break missingId;
      }

      id = 2131363210;
      OneShotBlurConstraintLayout blurFooter = ViewBindings.findChildViewById(rootView, id);
      if (blurFooter == null) {
        break missingId;
      }

      // The root cast runs only after all eight child lookups succeed, and it throws
      // ClassCastException if the view passed in is not a ConstraintLayout.
      return new BlurCardBinding((ConstraintLayout) rootView, blurLayout, cardOuter, cardInner,
          icon, label, caption, cardFooter, blurFooter);
    }
    // getResourceName turns the numeric id into its resource name for the message, and it throws
    // if that id is not present in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure type is NullPointerException, so code that handles a layout mismatch must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
