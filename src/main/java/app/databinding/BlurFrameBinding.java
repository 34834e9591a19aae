/*
 * Binds the blur_frame layout: a FrameLayout root holding one blur container, one
 * AdvancedCardView, an image card with an icon, and two text views. inflate produces the tree and
 * passes its root to bind. bind looks the six children up in order and stops at the first absent
 * one; otherwise it returns a holder whose final fields point at those views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretra.lockscreen.common.TextViewCustomFont;
import com.alretra.lockscreen.customView.blur.OneShotBlurConstraintLayout;
import com.sinaseyfi.advancedcardview.AdvancedCardView;

public final class BlurFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final AdvancedCardView firstCard;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextViewCustomFont subtitle;

  private BlurFrameBinding(@NonNull FrameLayout root,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull AdvancedCardView firstCard,
      @NonNull CardView imageCard, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull TextViewCustomFont subtitle) {
    this.root = root;
    this.blurLayout = blurLayout;
    this.firstCard = firstCard;
    this.imageCard = imageCard;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BlurFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout's own root, which bind must receive.
    // addView below attaches it only on request and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.blur_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurFrameBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.blur_layout;
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      // The field firstCard is filled from the main_card id, not from a first_card id, so renaming
      // either side alone breaks the pairing. If this view is absent, the failure message names
      // main_card.
      id = R.id.main_card;
      AdvancedCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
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

      // Casting the root to FrameLayout comes last, so a root of another type fails with
      // ClassCastException only after all six lookups have succeeded.
      return new BlurFrameBinding((FrameLayout) rootView, blurLayout, firstCard, imageCard, icon,
          title, subtitle);
    }
    // For example, a tree with everything but subtitle breaks out with id equal to R.id.subtitle,
    // and the exception text ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
