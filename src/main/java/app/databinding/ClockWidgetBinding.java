/*
 * Binds the clock_widget layout: a ConstraintLayout root with an image button, four images, a
 * card, a frame, a caption, a clock text view and two linear layouts. inflate builds the tree and
 * hands its root to bind. bind looks up eleven children in a fixed order and either wraps them all
 * in a holder or throws, naming the first one that is absent. The holder's fields are final and
 * set once, so it reflects only the tree it was bound to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretra.lockscreen.common.TextViewCustomFont;
import com.norravo.wallpaper.view.ClockTextView;

/**
 * Holds the views of R.layout.clock_widget. TextViewCustomFont here comes from
 * com.norravo.common.viewlib, not from the lockscreen package the blur bindings use. The layout
 * must declare the matching class or the assignment throws ClassCastException.
 */
public final class ClockWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView bottomIcon;

  /**
   * caption is declared with the TextViewCustomFont imported at the top of this file, from
   * com.alretra.lockscreen.common, so the view with the title_text id must be of that class.
   */
  @NonNull
  public final TextViewCustomFont caption;

  @NonNull
  public final ClockTextView clock;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  private ClockWidgetBinding(@NonNull ConstraintLayout root, @NonNull ImageButton button,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull CardView cardView,
      @NonNull FrameLayout frame, @NonNull ImageView topIcon, @NonNull ImageView bottomIcon,
      @NonNull TextViewCustomFont caption, @NonNull ClockTextView clock,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout) {
    this.root = root;
    this.button = button;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.cardView = cardView;
    this.frame = frame;
    this.topIcon = topIcon;
    this.bottomIcon = bottomIcon;
    this.caption = caption;
    this.clock = clock;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ClockWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the addView call below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.clock_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockWidgetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.button;
      ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The cardView field is fed from the image_card id, and caption below from title_text, so
      // field names and ids differ. Edit the layout ids and these lookups together.
      id = R.id.image_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomFont caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.clock;
      // The ClockTextView lookup resolves like the others. If the id belongs to a view of another
      // class, the implicit cast throws ClassCastException before the null check.
      ClockTextView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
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

      // The root cast happens only once all eleven lookups have succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ClockWidgetBinding((ConstraintLayout) rootView, button, leftImage, rightImage,
          cardView, frame, topIcon, bottomIcon, caption, clock, leftLayout, rightLayout);
    }
    // For instance, a tree lacking only right_layout passes ten checks and breaks with id equal to
    // R.id.right_layout. The message then carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
