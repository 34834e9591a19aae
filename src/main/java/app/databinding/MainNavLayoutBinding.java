/*
 * Gives typed access to the five required children of the main_nav_layout view tree: a bottom
 * navigation bar, a gradient layout, a loading view, a content frame and a plain overlay view.
 * inflate builds the tree and passes its root to bind. bind finds each child by id and either
 * returns a filled binding or throws, naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.norravo.common.viewlib.LoadingView;
import com.norravo.wallpaper.common.LinearLayoutGradient;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainNavLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayoutGradient gradientLayout;

  @NonNull
  public final BottomNavigationView navigationView;

  /**
   * Typed as a plain View, so no cast is made for overlay_view and any view class with that id is
   * accepted.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final LoadingView progressBar;

  /**
   * The arguments follow field order rather than bind's lookup order; each value goes to the field
   * of the same name.
   */
  private MainNavLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayoutGradient gradientLayout,
      @NonNull BottomNavigationView navigationView, @NonNull View overlayView,
      @NonNull LoadingView progressBar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.gradientLayout = gradientLayout;
    this.navigationView = navigationView;
    this.overlayView = overlayView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the lookups, the root cast to ConstraintLayout happens only at the return, after all
   * five children were found. A root of another class therefore fails with ClassCastException only
   * once every id is present.
   */
  @NonNull
  public static MainNavLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.navigation_bottom;
      BottomNavigationView navigationView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.gradient_layout;
      LinearLayoutGradient gradientLayout = (LinearLayoutGradient) ViewBindings.findChildViewById(rootView, id);
      if (gradientLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LoadingView progressBar = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new MainNavLayoutBinding((ConstraintLayout) rootView, contentFrame, gradientLayout,
          navigationView, overlayView, progressBar);
    }
    // id still holds whichever lookup failed, because each step assigns it before searching; if
    // navigation_bottom is missing, the message ends in id/navigation_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MainNavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params while attaching is done explicitly, so bind always
    // receives the layout root and never the parent.
    View root = inflater.inflate(R.layout.main_nav_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
