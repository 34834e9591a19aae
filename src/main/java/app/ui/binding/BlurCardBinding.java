/*
 * Wraps the views of the LayoutIds.blur_card layout so callers reach them through typed final
 * fields instead of repeated ID lookups. inflate builds the view tree from that layout, optionally
 * attaches it to a parent, then hands it to bind. bind looks up each of the eight required
 * children by its IdRes constant and calls the private constructor only when all are found. A
 * missing child stops binding with a NullPointerException naming that ID, so a returned binding
 * never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;
import com.sinaseyfi.advancedcardview.AdvancedCardView;

public final class BlurCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  /**
   * Found under IdRes.bottom_card, not under an ID matching this field's name.
   */
  @NonNull
  public final AdvancedCardView advancedCard;

  @NonNull
  public final CardView cardViewOne;

  /**
   * Found under IdRes.second_card_view.
   */
  @NonNull
  public final CardView cardViewTwo;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextViewCustomFont titleOne;

  @NonNull
  public final TextViewCustomFont titleTwo;

  private BlurCardBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull AdvancedCardView advancedCard,
      @NonNull CardView cardViewOne, @NonNull CardView cardViewTwo, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull TextViewCustomFont titleOne,
      @NonNull TextViewCustomFont titleTwo) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.advancedCard = advancedCard;
    this.cardViewOne = cardViewOne;
    this.cardViewTwo = cardViewTwo;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params for the root without attaching it. Attaching
    // happens below through addView, so with attachToParent true, parent must not be null.
    View root = inflater.inflate(LayoutIds.blur_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already inside parent before bind runs, so a bind failure leaves it attached.
    return bind(root);
  }

  @NonNull
  public static BlurCardBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the ID that failed. Lookups run in field order, so only the first missing view
    // is reported: if both image_two and title_one are absent, the message names image_two.
    missingId: {
      id = IdRes.blur_layout;
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = IdRes.bottom_card;
      AdvancedCardView advancedCard = ViewBindings.findChildViewById(rootView, id);
      if (advancedCard == null) {
        break missingId;
      }

      id = IdRes.card_view_one;
      CardView cardViewOne = ViewBindings.findChildViewById(rootView, id);
      if (cardViewOne == null) {
        break missingId;
      }

      id = IdRes.second_card_view;
      CardView cardViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTwo == null) {
        break missingId;
      }

      id = IdRes.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = IdRes.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = IdRes.title_one;
      TextViewCustomFont titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = IdRes.title_two;
      TextViewCustomFont titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout, and it runs
      // only after all eight lookups succeed.
      return new BlurCardBinding((FrameLayout) rootView, blurLayout, advancedCard, cardViewOne,
          cardViewTwo, imageOne, imageTwo, titleOne, titleTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
