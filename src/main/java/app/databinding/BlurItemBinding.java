/*
 * Binds a LinearLayout-rooted layout that holds one blur area, an icon and a custom-font label. It
 * uses the same inflate-then-bind sequence as the other bindings here. inflate always inflates
 * detached and adds the root to the parent afterwards, only when asked. bind resolves the three
 * children by id in order and fails on the first one it does not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretra.lockscreen.common.TextViewCustomFont;
import com.alretra.lockscreen.customView.blur.OneShotBlurConstraintLayout;

public final class BlurItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustomFont label;

  /**
   * Called only by bind, after each argument has been found.
   */
  private BlurItemBinding(@NonNull LinearLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull ImageView icon,
      @NonNull TextViewCustomFont label) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params here; because attachToRoot is false, the view is
    // not added twice.
    View root = inflater.inflate(2131558561, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362427;
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = 2131362429;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363150;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw after all three
      // children were found.
      return new BlurItemBinding((LinearLayout) rootView, blurLayout, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
