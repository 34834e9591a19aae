/*
 * Binds the list screen layout to typed fields: a RecyclerView and two custom-font text views
 * under a ConstraintLayout root. inflate builds the tree from the layout resource and passes it to
 * bind, which looks up each child by id in turn. The result exposes the children as public fields
 * and the root through getView.
 */
package ui.binding;

import res.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.HasView;
import androidx.viewbinding.ViewBindings;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ListScreenBinding implements HasView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustomFont backText;

  @NonNull
  public final TextViewCustomFont titleText;

  private ListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextViewCustomFont backText,
      @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.backText = backText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here; attaching happens only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out and is reported by its resource name.
    int id;
    missingId: {
      // The recyclerView field is filled from the list_appearance id, not from an id named after
      // the field.
      id = R.id.list_appearance;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextViewCustomFont backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ListScreenBinding((ConstraintLayout) rootView, recyclerView, backText, titleText);
    }
    // Reached only after a break, with id holding the view that was missing; getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
