/*
 * Binds the loading page's image, text and animation views, and exposes the same root both as a
 * ViewBinding root and as a HasView view. inflate builds the layout, and bind resolves the three
 * ids under the root, throwing with the name of the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.base.HasView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for R.layout.loading_action_page: the "preparing" page with an image, a text and a Lottie
 * animation. It is also a HasView, so the start page extensions can read its context.
 */
public final class LoadingActionPageBinding implements ViewBinding, HasView {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LottieAnimationView animationView;

  private LoadingActionPageBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull LottieAnimationView animationView) {
    this.root = root;
    this.imageView = imageView;
    this.textView = textView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Returns the same root as getRoot, so code that takes a HasView sees the very view tree this
   * binding wraps.
   */
  @Override
  @NonNull
  public ConstraintLayout getView() {
    return root;
  }

  @NonNull
  public static LoadingActionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so bind gets the layout root; parent must be non-null
    // when attaching.
    View root = inflater.inflate(R.layout.loading_action_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingActionPageBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; e.g. if the text view is gone, the break leaves id at
    // loading_action_text and the message names it.
    int id;
    missingId: {
      id = R.id.loading_action_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_action_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.loading_action_animation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root, which both getRoot and getView then return.
      return new LoadingActionPageBinding((ConstraintLayout) rootView, imageView, textView,
          animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
