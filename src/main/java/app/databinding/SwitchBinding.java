/*
 * Binds the switch_ layout, a ConstraintLayout root holding one OsSwitchView. inflate builds the
 * tree and passes the root to bind, which finds the switch by id and wraps both views in a holder
 * with final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;

public final class SwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final OsSwitchView switchView;

  private SwitchBinding(@NonNull ConstraintLayout root, @NonNull OsSwitchView switchView) {
    this.root = root;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. The root is attached by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.switch_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.switch_view;
      OsSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      return new SwitchBinding((ConstraintLayout) rootView, switchView);
    }
    // Reached only when switch_view is absent, since it is the single lookup. The message then
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
