/*
 * Holds final, typed references to the four child views of the icon_text layout and to its
 * ConstraintLayout root. inflate builds the tree and passes the root to bind. bind finds the
 * children by id in a fixed order and returns a binding only when all of them are present;
 * otherwise it throws, naming the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.common.TextViewCustomFont;

public final class IconTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final TextViewCustomFont captionText;

  private IconTextBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView startIcon, @NonNull View dividerView,
      @NonNull AppCompatImageView endIcon, @NonNull TextViewCustomFont captionText) {
    this.rootLayout = rootLayout;
    this.startIcon = startIcon;
    this.dividerView = dividerView;
    this.endIcon = endIcon;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, so the root gets its layout params from parent
    // while the flag below alone decides attachment.
    View root = inflater.inflate(R.layout.icon_text, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.startIcon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.endIcon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a root that is not a ConstraintLayout would throw ClassCastException.
      return new IconTextBinding((ConstraintLayout) rootView, startIcon, dividerView, endIcon,
          captionText);
    }
    // Example: if startIcon is found but dividerView is absent, id is left at R.id.dividerView, so
    // the message names that id and endIcon is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
