/*
 * Holds the two children of a pager layout, a custom-font label and a ViewPager2. They are reached
 * either by inflating the layout through inflate or by binding an existing root. Both paths end in
 * bind, which looks the views up by ID and throws an exception naming the first one that is
 * missing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.alretra.lockscreen.common.TextViewCustomFont;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final ViewPager2 pager;

  private PagerBinding(@NonNull ConstraintLayout root, @NonNull TextViewCustomFont label,
      @NonNull ViewPager2 pager) {
    this.root = root;
    this.label = label;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from it
    // without attaching the view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager_label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // pager is checked after pager_label, so if both are missing the message names pager_label.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new PagerBinding((ConstraintLayout) rootView, label, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
