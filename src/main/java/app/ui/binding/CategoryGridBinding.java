/*
 * Wraps the views of one inflated grid layout so callers reach them as typed fields instead of
 * repeated lookups. inflate creates the layout and hands its root to bind. bind finds each
 * required child by id, stops at the first one that is absent and reports it by resource name.
 * When all are found, it builds the holder that getRoot and the public fields expose, and none of
 * those fields change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class CategoryGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustomFont textView;

  private CategoryGridBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull FrameLayout footerFrame, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextViewCustomFont textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.footerFrame = footerFrame;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root rather than the parent.
    // The parent still supplies layout params, and attaching by hand afterwards keeps bind working
    // on the layout's own root. Passing attachToParent as true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.categoryGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryGridBinding bind(@NonNull View rootView) {
    int id;
    // id holds whichever id was looked up last, so when a check breaks out of this block it names
    // exactly the view that was not found. Only the first missing view is ever reported.
    missingId: {
      id = IdRes.headerCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = IdRes.contentFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = IdRes.categoryList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.footerText;
      TextViewCustomFont textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = IdRes.footerFrame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      // Arguments follow the constructor's order, not the lookup order: footerFrame is passed
      // second though it is found last.
      return new CategoryGridBinding((ConstraintLayout) rootView, cardView, footerFrame,
          frameLayout, recyclerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
