/*
 * Binds the LayoutIds.clock_layout tree, rooted at a ConstraintLayout, to five typed child fields.
 * inflate creates the tree and passes it to bind. bind resolves each child by its IdRes constant
 * in a fixed order and builds the binding only if all five are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.wallpaper.view.ClockTextView;

public final class ClockLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutOverlay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final TextViewCustomFont textDate;

  @NonNull
  public final ClockTextView textClock;

  /**
   * Parameter names differ from the fields they fill: frameLayout (IdRes.frame_three) goes to
   * layoutOverlay, imageOne (IdRes.clock_image) to imageView, imageTwo (IdRes.image_five) to
   * imageBottom, titleText (IdRes.clock_title) to textDate, and clockText (IdRes.clock_text_view)
   * to textClock.
   */
  private ClockLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull TextViewCustomFont titleText, @NonNull ClockTextView clockText) {
    this.rootView = rootView;
    this.layoutOverlay = frameLayout;
    this.imageView = imageOne;
    this.imageBottom = imageTwo;
    this.textDate = titleText;
    this.textClock = clockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that layout params come from parent. Attaching, when requested, calls
    // addView and so needs a non-null parent.
    View root = inflater.inflate(LayoutIds.clock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockLayoutBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // Any break jumps to the error path below with id set to the lookup that came back null. For
    // example, a layout lacking clock_title fails with that name even if clock_text_view is also
    // absent, because the later lookup never runs.
    missingId: {
      id = IdRes.frame_three;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = IdRes.clock_image;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = IdRes.image_five;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = IdRes.clock_title;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.clock_text_view;
      ClockTextView clockText = ViewBindings.findChildViewById(rootView, id);
      if (clockText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once every child is found, so a different root
      // type throws ClassCastException here rather than a missing-view error.
      return new ClockLayoutBinding((ConstraintLayout) rootView, frameLayout, imageOne, imageTwo,
          titleText, clockText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
