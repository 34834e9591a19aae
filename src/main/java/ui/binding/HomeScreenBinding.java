/*
 * Binds the home screen layout to typed fields: inflate builds the view tree from the layout
 * resource, and bind looks up six required children by id. Callers use the public fields directly
 * and reach the root, a ConstraintLayout, through getView. bind throws if any child is missing, so
 * a layout without one of these ids cannot produce a binding.
 */
package ui.binding;

import res.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.base.HasView;
import androidx.viewbinding.ViewBindings;
import com.norravo.common.viewlib.LoadingView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.home_screen.HomeScreenView;

public final class HomeScreenBinding implements HasView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final HomeScreenView homeScreenView;

  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnApply;

  private HomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull LoadingView loadingView, @NonNull HomeScreenView homeScreenView,
      @NonNull View btnCancel, @NonNull View btnApply) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.loadingView = loadingView;
    this.homeScreenView = homeScreenView;
    this.btnCancel = btnCancel;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params that match it; attaching
    // happens separately below, so the returned binding is the same either way.
    View root = inflater.inflate(R.layout.home_screen, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out and is reported by its resource name.
    int id;
    // Each id is stored before its lookup, so after a break id still names the view that was not
    // found; for example, a missing loading view leaves id as R.id.loading_view, and that name
    // appears in the message.
    missingId: {
      id = R.id.tv_home_title;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_home_subtitle;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.home_screen_view;
      HomeScreenView homeScreenView = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      View btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      View btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HomeScreenBinding((ConstraintLayout) rootView, titleText, subtitleText, loadingView,
          homeScreenView, btnCancel, btnApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
