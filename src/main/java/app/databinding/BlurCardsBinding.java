/*
 * Binds the blur_cards layout to typed fields. inflate creates the tree under a ConstraintLayout
 * root and passes it to bind, which resolves ten child views by id in a fixed order and builds the
 * holder through the private constructor. Three children are OneShotBlurConstraintLayout and three
 * are AdvancedCardView; the rest are a CardView, an ImageView and two text views. The holder keeps
 * its references in final fields, so it stays tied to the tree it was bound to and never looks the
 * views up again.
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

public final class BlurCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final AdvancedCardView firstCard;

  @NonNull
  public final AdvancedCardView secondCard;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextViewCustomFont subtitle;

  @NonNull
  public final AdvancedCardView thirdCard;

  @NonNull
  public final OneShotBlurConstraintLayout topBlurLayout;

  @NonNull
  public final OneShotBlurConstraintLayout bottomBlurLayout;

  private BlurCardsBinding(@NonNull ConstraintLayout root,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull AdvancedCardView firstCard,
      @NonNull AdvancedCardView secondCard, @NonNull CardView imageCard, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextViewCustomFont subtitle,
      @NonNull AdvancedCardView thirdCard, @NonNull OneShotBlurConstraintLayout topBlurLayout,
      @NonNull OneShotBlurConstraintLayout bottomBlurLayout) {
    this.root = root;
    this.blurLayout = blurLayout;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.imageCard = imageCard;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.thirdCard = thirdCard;
    this.topBlurLayout = topBlurLayout;
    this.bottomBlurLayout = bottomBlurLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BlurCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout root itself rather
    // than the parent, which bind needs. The parent still supplies layout params, and addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.blur_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurCardsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.blur_layout;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast to the declared type, so a view with this id but another class throws
      // ClassCastException instead of reaching the null check.
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.first_card;
      AdvancedCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.second_card;
      AdvancedCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewCustomFont subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.third_card;
      AdvancedCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.top_blur_layout;
      OneShotBlurConstraintLayout topBlurLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBlurLayout == null) {
        break missingId;
      }

      // Checks stop at the first null, so if several views are absent only the earliest in this
      // order is reported. With first_card and third_card both missing, the message names
      // first_card.
      id = R.id.bottom_blur_layout;
      OneShotBlurConstraintLayout bottomBlurLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlurLayout == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, and no partly built binding is ever returned.
      return new BlurCardsBinding((ConstraintLayout) rootView, blurLayout, firstCard, secondCard,
          imageCard, icon, title, subtitle, thirdCard, topBlurLayout, bottomBlurLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
