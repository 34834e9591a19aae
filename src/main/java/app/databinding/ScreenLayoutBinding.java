/*
 * Binds the screen_layout tree, whose root is a CustomDampingConstraintLayout, to sixteen typed
 * fields: images, a card, a frame, a RecyclerView, a status bar, a title, a clock, two guidelines,
 * a divider, two linear layouts and a nested MusicCardBinding. inflate builds the tree and passes
 * its root to bind. bind resolves each child in a fixed order and hands the included sub-layout to
 * MusicCardBinding.bind. It then either returns the holder or throws; a missing id ends it with an
 * exception naming that id. Fields are final, so a binding stays tied to the tree it was made
 * from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.wallpaper.view.ClockTextView;
import com.alretra.lockscreen.common.StatusBarView;
import com.alretra.lockscreen.screens.views.CustomDampingConstraintLayout;

public final class ScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomDampingConstraintLayout root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ClockTextView clock;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * includedBinding holds a binding object, not a view. It is built from the view found under the
   * included_view id, and the views it covers are reached through it.
   */
  @NonNull
  public final MusicCardBinding includedBinding;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  private ScreenLayoutBinding(@NonNull CustomDampingConstraintLayout root,
      @NonNull CardView cardView, @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull FrameLayout frame, @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull RecyclerView recyclerView, @NonNull StatusBarView statusBar,
      @NonNull TextViewCustomFont titleText, @NonNull ClockTextView clock,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull MusicCardBinding includedBinding, @NonNull View divider,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout) {
    this.root = root;
    this.cardView = cardView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.frame = frame;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.titleText = titleText;
    this.clock = clock;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.includedBinding = includedBinding;
    this.divider = divider;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public CustomDampingConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false keeps the returned view the layout root, which bind casts to
    // CustomDampingConstraintLayout. Attaching happens only in the addView call, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Image fields are named by position while their ids are not: firstImage and secondImage
      // come from left_image and right_image, and thirdImage and fourthImage from top_icon and
      // bottom_icon.
      id = R.id.left_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.clock;
      ClockTextView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      // Guidelines are views too, so they are looked up and null-checked like any other child, and
      // a missing one aborts the bind.
      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // Only the included container is checked here; whatever MusicCardBinding.bind requires is
      // left to it. If that call throws, the exception propagates unchanged and divider,
      // left_layout and right_layout are never looked up.
      id = R.id.included_view;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      MusicCardBinding includedBinding = MusicCardBinding.bind(includedView);

      id = R.id.divider;
      // divider is bound as a plain View, so any view class with this id passes, unlike the typed
      // lookups.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a CustomDampingConstraintLayout throws
      // ClassCastException only after all sixteen lookups have succeeded.
      return new ScreenLayoutBinding((CustomDampingConstraintLayout) rootView, cardView, firstImage,
          secondImage, frame, thirdImage, fourthImage, recyclerView, statusBar, titleText, clock,
          startGuideline, endGuideline, includedBinding, divider, leftLayout, rightLayout);
    }
    // For example, a tree with every view up to included_view but no divider breaks with id equal
    // to R.id.divider, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
