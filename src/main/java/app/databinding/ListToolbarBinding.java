/*
 * Gives typed access to the toolbar's switch; with no inflate method, it can only bind a view that
 * is already inflated, such as an included layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;

/**
 * Holds R.layout.list_toolbar, included by the home list: its switch turns the lock screen on and
 * off.
 */
public final class ListToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OsSwitchView switchView;

  private ListToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull OsSwitchView switchView) {
    this.rootView = rootView;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListToolbarBinding bind(@NonNull View rootView) {
    // Only one view is required, so the id is used directly; a null result throws with the id's
    // resource name instead of building a binding.
    OsSwitchView switchView = ViewBindings.findChildViewById(rootView, R.id.switch_view);
    if (switchView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.switch_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root passed in must itself be a ConstraintLayout.
    return new ListToolbarBinding((ConstraintLayout) rootView, switchView);
  }
}
