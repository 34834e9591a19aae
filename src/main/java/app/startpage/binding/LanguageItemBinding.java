/*
 * Holds typed references to the views of one language row. The row comes either from inflating its
 * layout or from binding a row that is already inflated. inflate always inflates without
 * attaching, adds the root to the parent afterwards only if asked, and then hands off to bind.
 * bind looks up each child by id in a fixed order and throws on the first one that is absent.
 * getRoot and getView return the same root, so callers of either interface see the same view.
 */
package app.startpage.binding;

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
import com.alretra.lockscreen.R;

/**
 * Binding for R.layout.language_item, one row of the language list: flag icon, name, check icon,
 * a divider under the row and the click-hint animation.
 */
public final class LanguageItemBinding implements ViewBinding, HasView {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final ImageView languageCheck;

  @NonNull
  public final LottieAnimationView clickAnim;

  /**
   * The constructor is private, so instances come only from bind, after every child has been
   * found.
   */
  private LanguageItemBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull ImageView languageIcon, @NonNull TextView languageName,
      @NonNull ImageView languageCheck, @NonNull LottieAnimationView clickAnim) {
    this.root = root;
    this.divider = divider;
    this.languageIcon = languageIcon;
    this.languageName = languageName;
    this.languageCheck = languageCheck;
    this.clickAnim = clickAnim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return root;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row's own root rather than the parent, which bind needs. A
    // non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.language_item, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break out of this labelled block therefore
    // leaves id naming the first missing view.
    missingId: {
      id = R.id.language_item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.language_item_icon;
      ImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.language_item_name;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      id = R.id.language_item_check;
      ImageView languageCheck = ViewBindings.findChildViewById(rootView, id);
      if (languageCheck == null) {
        break missingId;
      }

      id = R.id.language_item_click_anim;
      LottieAnimationView clickAnim = ViewBindings.findChildViewById(rootView, id);
      if (clickAnim == null) {
        break missingId;
      }

      // The cast assumes the row layout's root is a ConstraintLayout. Any other root type fails
      // here with a ClassCastException.
      return new LanguageItemBinding((ConstraintLayout) rootView, divider, languageIcon,
          languageName, languageCheck, clickAnim);
    }
    // This is reached only through a break. getResourceName turns the numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
